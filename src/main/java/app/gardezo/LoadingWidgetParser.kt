package app.gardezo

import app.core.getLogger
import swiftly.http.ApiHttpResponse as NetworkResponse
import com.caltano.platform.swiftlyservice.bralevo.model.LoadingWidgetResponse
import kotlin.random.Random
import kotlinx.serialization.json.Json

/**
 * Decodes the body of an HTTP response into [LoadingWidgetResponse],
 * logging the start and end of parsing under a random id.
 */
class LoadingWidgetParser(
    private val ignoreUnknownKeys: Boolean,
    private val coerceInputValues: Boolean,
) : (NetworkResponse) -> LoadingWidgetResponse {

    override fun invoke(httpResponse: NetworkResponse): LoadingWidgetResponse {
        // The random id only pairs the start and done log lines and is not guaranteed unique.
        val traceId = Random.nextInt()
        getLogger().v(tag = "Timing") { "HTTP parsing started $traceId" }
        // A null body is decoded as empty text. A decode exception escapes, so the done line is
        // then not logged.
        val text = httpResponse.body ?: ""
        val json = Json(builderAction = LoadingWidgetJsonConfig(ignoreUnknownKeys, coerceInputValues))
        val result = json.decodeFromString<LoadingWidgetResponse>(text)
        getLogger().v(tag = "Timing") { "HTTP parsing done $traceId" }
        return result
    }
}
