package app.gardezo

import app.core.getLogger
import swiftly.http.ApiHttpResponse as NetworkResponse
import com.caltano.platform.swiftlyservice.bralevo.model.UserInfoResponse
import kotlin.random.Random
import kotlinx.serialization.json.Json

/**
 * Decodes the body of an HTTP response into [UserInfoResponse],
 * logging the start and end of parsing under a random id.
 */
class UserInfoParser(
    private val ignoreUnknownKeys: Boolean,
    private val coerceInputValues: Boolean,
) : (NetworkResponse) -> UserInfoResponse {

    override fun invoke(httpResponse: NetworkResponse): UserInfoResponse {
        // The random id only pairs the start and done log lines and is not guaranteed unique.
        val traceId = Random.nextInt()
        getLogger().v(tag = "Timing") { "HTTP parsing started $traceId" }
        // A null body is decoded as empty text. A decode exception escapes before the done line is
        // logged.
        val text = httpResponse.body ?: ""
        val json = Json(builderAction = UserInfoJsonConfig(ignoreUnknownKeys, coerceInputValues))
        val result = json.decodeFromString<UserInfoResponse>(text)
        getLogger().v(tag = "Timing") { "HTTP parsing done $traceId" }
        return result
    }
}
