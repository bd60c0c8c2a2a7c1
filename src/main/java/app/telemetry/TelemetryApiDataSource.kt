/*
 * Sends telemetry events to a remote API and fetches per-client metadata, with each outcome
 * wrapped in Result2. When disabled, neither method touches the API: logging reports success, and
 * metadata reports the given id with enabled = false. The API object is built lazily on first use.
 * Any exception that escapes response mapping becomes an ApiError.Unexpected failure.
 */
package app.telemetry

import app.core.getLogger
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.telemetry.api.TelemetryApi
import com.caltano.platform.swiftlyservice.telemetry.model.TelemetryEvent
import com.caltano.platform.swiftlyservice.telemetry.model.TelemetryMetadata
import kotlinx.serialization.decodeFromString
import errors.ApiError
import kotlinx.serialization.json.Json
import swiftly.http.ApiHttpResponse
import kotlin.random.Random

class TelemetryApiDataSource(
    private val telemetryApiProvider: () -> TelemetryApi,
    private val enabled: Boolean,
) : TelemetryDataSource {
    /**
     * NONE mode takes no lock. When disabled, the provider is never called, since both methods
     * return before touching api.
     */
    private val apiLazy = lazy(LazyThreadSafetyMode.NONE) { telemetryApiProvider() }

    private val api: TelemetryApi by apiLazy

    override suspend fun logEvents(events: List<TelemetryEvent>): Result2<Unit> {
        if (!enabled) return Result2.Success(Unit)
        val response = api.log(request = events)
        return try {
            response.map(ParsingTimingLogger())
        } catch (e: Exception) {
            Result2.Failure(ApiError.Unexpected(e))
        }
    }

    override suspend fun getMetadata(id: String): Result2<TelemetryMetadata> {
        if (!enabled) return Result2.Success(TelemetryMetadata(clientId = id, enabled = false))
        val response = api.metadata(clientId = id)
        return try {
            response.map(MetadataDecoder())
        } catch (e: Exception) {
            Result2.Failure(ApiError.Unexpected(e))
        }
    }
}

/**
 * Decodes the body while skipping unknown keys. A null body becomes an empty string, whose decode
 * throws and ends up as the Failure in getMetadata. The start and end lines share one random id so
 * they can be paired in the log.
 */
private class MetadataDecoder : (ApiHttpResponse) -> TelemetryMetadata {
    val json =
        Json {
            ignoreUnknownKeys = true
            explicitNulls = true
        }

    override fun invoke(response: ApiHttpResponse): TelemetryMetadata {
        val id = Random.nextInt()
        getLogger().v(tag = "Timing") { "HTTP parsing started $id" }
        val body = response.body ?: ""
        val parsed = json.decodeFromString<TelemetryMetadata>(body)
        getLogger().v(tag = "Timing") { "HTTP parsing done $id" }
        return parsed
    }
}

/**
 * Reads nothing from the response and yields Unit. It only writes the paired start and done timing
 * lines under one random id.
 */
private class ParsingTimingLogger : (ApiHttpResponse) -> Unit {
    override fun invoke(response: ApiHttpResponse) {
        val id = Random.nextInt()
        getLogger().v(tag = "Timing") { "HTTP parsing started $id" }
        getLogger().v(tag = "Timing") { "HTTP parsing done $id" }
    }
}
