package batching

import app.outcome.Result2
import app.telemetry.logger.EventStore
import app.telemetry.logger.TelemetryGateway
import com.caltano.platform.telemetry.logger.model.SwiftlyEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Collects telemetry events in the store and sends them to the gateway as one batch: when the batch
 * is full or every [timeoutInMs] while started, and on [flush]. The store is cleared only after the
 * gateway took the batch, so a failed batch is sent again with the next one.
 */
class EventBatcher(
    private val eventStore: EventStore,
    private val telemetryGateway: TelemetryGateway,
    private val batchSize: Int,
    private val timeoutInMs: Long,
    coroutineDispatcher: CoroutineDispatcher,
) {
    private val scope = CoroutineScope(coroutineDispatcher + SupervisorJob())
    private val mutex = Mutex()
    private var timer: Job? = null

    fun start() {
        if (timer?.isActive == true) return
        timer = scope.launch {
            while (true) {
                delay(timeoutInMs)
                send()
            }
        }
    }

    fun stop() {
        timer?.cancel()
        timer = null
    }

    fun addEvent(event: SwiftlyEvent) {
        scope.launch {
            val full = mutex.withLock {
                eventStore.append(event)
                eventStore.getCount() >= batchSize
            }
            if (full && timer != null) send()
        }
    }

    fun flush() {
        scope.launch { send() }
    }

    private suspend fun send() {
        mutex.withLock {
            val events = eventStore.readAll()
            if (events.isEmpty()) return
            if (telemetryGateway.sendEvents(events) is Result2.Success) eventStore.clear()
        }
    }
}
