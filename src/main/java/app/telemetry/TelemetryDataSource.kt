/*
 * Declares two telemetry calls, logging a batch of events and reading the metadata for an id, each
 * returning a Result2.
 */
package app.telemetry

import app.outcome.Result2
import com.caltano.platform.swiftlyservice.telemetry.model.TelemetryEvent
import com.caltano.platform.swiftlyservice.telemetry.model.TelemetryMetadata

interface TelemetryDataSource {
    suspend fun logEvents(events: List<TelemetryEvent>): Result2<Unit>

    suspend fun getMetadata(id: String): Result2<TelemetryMetadata>
}
