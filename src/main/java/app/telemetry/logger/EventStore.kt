package app.telemetry.logger

import com.caltano.platform.telemetry.logger.model.SwiftlyEvent

/** Keeps telemetry events until they are sent. */
interface EventStore {
    suspend fun append(event: SwiftlyEvent)

    suspend fun readAll(): List<SwiftlyEvent>

    suspend fun clear()

    suspend fun getCount(): Int
}
