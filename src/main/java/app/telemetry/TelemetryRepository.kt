/*
 * Adapts the data source to the gateway interface. Events are mapped into the API's TelemetryEvent
 * shape before sending, and the enabled check reduces the metadata result to its enabled flag.
 */
package app.telemetry

import app.outcome.Result2
import app.telemetry.logger.TelemetryGateway
import com.caltano.platform.swiftlyservice.telemetry.model.EventProperty
import com.caltano.platform.swiftlyservice.telemetry.model.TelemetryEvent
import com.caltano.platform.swiftlyservice.telemetry.model.TelemetryMetadata
import com.caltano.platform.telemetry.logger.model.SwiftlyEvent

class TelemetryRepository(
    private val dataSource: TelemetryDataSource,
) : TelemetryGateway {
    override suspend fun checkEnabled(id: String): Result2<Boolean> =
        dataSource.getMetadata(id).map { metadata -> metadata.isEnabled() }

    override suspend fun sendEvents(events: List<SwiftlyEvent>): Result2<Unit> =
        dataSource.logEvents(events.toTelemetryEvents())

    private fun TelemetryMetadata.isEnabled(): Boolean = enabled

    private fun List<SwiftlyEvent>.toTelemetryEvents(): List<TelemetryEvent> = map { event -> event.toTelemetryEvent() }

    /**
     * The event name becomes eventType, and each property entry becomes one EventProperty with the
     * same key and value. For example, a "screen" event with {"id" to "home"} turns into one
     * property named "id" with value "home".
     */
    private fun SwiftlyEvent.toTelemetryEvent(): TelemetryEvent =
        TelemetryEvent(
            eventType = name,
            properties =
                properties.map { (key, value) ->
                    EventProperty(
                        name = key,
                        value = value,
                    )
                },
        )
}
