package app.gardezo

import app.core.getLogger
import swiftly.http.ApiHttpResponse as NetworkResponse
import com.caltano.platform.swiftlyservice.bralevo.api.UploadReceiptResponseDto
import kotlin.random.Random
import kotlinx.serialization.json.Json

/**
 * Decodes the body of an HTTP response into [UploadReceiptResponseDto],
 * logging the start and end of parsing under a random id.
 */
class UploadResponseParser(
    private val ignoreUnknownKeys: Boolean,
    private val coerceInputValues: Boolean,
) : (NetworkResponse) -> UploadReceiptResponseDto {

    override fun invoke(httpResponse: NetworkResponse): UploadReceiptResponseDto {
        // The random id only pairs the start and done log lines and is not guaranteed unique.
        val traceId = Random.nextInt()
        getLogger().v(tag = "Timing") { "HTTP parsing started $traceId" }
        // A null body is decoded as empty text. A decode exception escapes before the done line is
        // logged.
        val text = httpResponse.body ?: ""
        // A new Json instance is built from the two flags on every call.
        val json = Json(builderAction = UploadResponseJsonConfig(ignoreUnknownKeys, coerceInputValues))
        val result = json.decodeFromString<UploadReceiptResponseDto>(text)
        getLogger().v(tag = "Timing") { "HTTP parsing done $traceId" }
        return result
    }
}
