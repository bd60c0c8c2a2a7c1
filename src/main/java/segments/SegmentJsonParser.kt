/*
 * Turns a raw segments API HTTP response into the generated output model using
 * kotlinx.serialization with relaxed settings, and logs a start and end line for timing.
 */
package segments

import com.caltano.platform.swiftlyservice.adsegments.model.GetSegmentIdsForShopperOutput
import swiftly.http.ApiHttpResponse
import kotlinx.serialization.json.Json
import app.core.getLogger
import kotlin.random.Random

/**
 * Responsibility: Parse HTTP responses from Segments API
 */
class SegmentJsonParser {
    fun parseResponse(httpResponse: ApiHttpResponse): GetSegmentIdsForShopperOutput {
        // The random number tags both log lines, so the start and end of one parse can be matched
        // when parses interleave.
        val id = Random.nextInt()
        getLogger().v(tag = "Timing") { "HTTP parsing started $id" }
        // A null body becomes an empty string, which the decoder rejects by throwing.
        val body =
            httpResponse.body ?: ""

        val jsonBuilder = Json {
            // Nulls or unknown enum values for properties that have defaults fall back to those
            // defaults instead of failing.
            coerceInputValues = true
            isLenient = true
        }

        val result = jsonBuilder.decodeFromString<GetSegmentIdsForShopperOutput>(body)
        getLogger().v(tag = "Timing") { "HTTP parsing done $id" }
        return result
    }
}
