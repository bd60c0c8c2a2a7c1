package app.telemetry.logger

import app.outcome.Result2
import com.caltano.platform.telemetry.logger.model.SwiftlyEvent

/** The telemetry back end: whether logging is enabled for a client, and where batches are sent. */
interface TelemetryGateway {
    suspend fun checkEnabled(id: String): Result2<Boolean>

    suspend fun sendEvents(events: List<SwiftlyEvent>): Result2<Unit>
}
