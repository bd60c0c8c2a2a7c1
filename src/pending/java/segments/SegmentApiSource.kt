package segments

import com.caltano.platform.swiftlyservice.adsegments.api.DefaultApi
import com.caltano.platform.swiftlyservice.adsegments.model.GetSegmentIdsForShopperOutput
import errors.ApiError
import outcome.Result

class SegmentApiSource(
    private val segmentApi: DefaultApi,
) : SegmentRemoteSource {

    override suspend fun fetchSegmentIds(): Result<List<Int>, ApiError> {
        // This call sits outside the try, so an exception it throws reaches the caller instead of
        // becoming an ApiError.
        val httpResult = segmentApi.getSegmentIdsForShopperSecured()
        // A parsing exception becomes an error result
        val parsed: Result<GetSegmentIdsForShopperOutput, ApiError> =
            try {
                // Only exceptions thrown while parsing are caught here.
                httpResult.map(SegmentJsonParser()::parseResponse)
            } catch (e: Exception) {
                Result.Failure(ApiError.UnexpectedError(e))
            }
        return parsed.map { response ->
            response.segmentIds
        }
    }
}
