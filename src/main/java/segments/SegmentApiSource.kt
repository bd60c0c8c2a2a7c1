/*
 * Fetches the shopper's segment IDs from the secured endpoint of the segments API client, parses
 * each successful HTTP response with SegmentJsonParser, and turns any exception thrown while
 * parsing into a failed result rather than letting it escape.
 */
package segments

import com.caltano.platform.swiftlyservice.adsegments.api.DefaultApi
import com.caltano.platform.swiftlyservice.adsegments.model.GetSegmentIdsForShopperOutput
import errors.ApiError
import app.outcome.Result2

class SegmentApiSource(
    private val segmentApi: DefaultApi,
) : SegmentRemoteSource {

    override suspend fun fetchSegmentIds(): Result2<List<Int>> {
        val httpResult = segmentApi.getSegmentIdsForShopperSecured()
        // A parsing exception becomes an error result
        val parsed: Result2<GetSegmentIdsForShopperOutput> =
            try {
                // The try wraps only this parsing step, so the ID conversion below runs outside
                // it.
                httpResult.map(SegmentJsonParser()::parseResponse)
            } catch (e: Exception) {
                Result2.Failure(ApiError.Unexpected(e))
            }
        // Each segment ID from the response is converted with toInt, giving the List<Int> shape
        // that the local store and the repository use.
        return parsed.map { response ->
            response.segmentIds.map { it.toInt() }
        }
    }
}
