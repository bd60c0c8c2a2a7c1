/*
 * Forwards analytics calls to the app logger and measures span durations. logWithParams records a
 * start time and logEventWithParams reads it back under the same "event:identifier" key, logs the
 * elapsed milliseconds and drops the entry. Both methods read the clock on the calling thread and
 * then update the span map in a coroutine on the given dispatcher, so an end call only yields a
 * duration when a matching start was recorded.
 */
package app.analytics.events

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import app.core.logger

internal class AnalyticsTelemetryLogger(private val dispatcher: CoroutineDispatcher) : Logger {
    private val scope = CoroutineScope(dispatcher + SupervisorJob())
    // Start times of open spans, keyed by "event:identifier"
    private val spans: MutableMap<String, Instant> = mutableMapOf()

    override fun logEvent(event: AnalyticsEvent) {
        logger.i { "Logging Analytics $event"}
    }

    override fun logMessage(userId: String) {
    }

    override fun logFlag(key: String, value: String, text: Boolean) {
    }

    override fun logWithParams(event: String, identifier: String, properties: Map<String, *>) {
        logger.i(tag = "Timing") { "Starting span $event $identifier $properties"}
        // Taken before the launch so the start reflects the call rather than when the coroutine
        // runs; a second start with the same key overwrites the first.
        val timestamp = Clock.System.now()
        scope.launch {
            spans["$event:$identifier"] = timestamp
        }
    }

    /**
     * Whether an error is present, not the severity, picks e over i; severity only appears in the
     * text and properties are not logged.
     */
    override fun log(severity: Logger.LogLevel, message: String, properties: Map<String, *>, error: Throwable?) {
        val logMessage = "TM: $severity $message"
        if (error != null) {
            logger.e(error) {logMessage}
        } else {
            logger.i { logMessage }
        }
    }

    override fun logError(breadcrumb: String) {
        logger.i { "BC: $breadcrumb" }
    }

    override fun logEventWithParams(event: String, identifier: String, properties: Map<String, *>) {
        logger.i(tag = "Timing") { "Ending span $event $identifier $properties"}
        val timestamp = Clock.System.now()
        scope.launch {
            val startedTime = spans["$event:$identifier"]
            if (startedTime == null) {
                logger.i(tag = "Timing") { "Calculated span $event $identifier $properties: duration not found" }
            } else {
                // For example, a start at 1000 ms and an end at 1250 ms give 250 ms.
                val spanDuration = timestamp.toEpochMilliseconds() - startedTime.toEpochMilliseconds()
                logger.i(tag = "Timing") { "Calculated span $event $identifier $properties: $spanDuration ms" }
            }
            // The entry is removed in both branches, so each end call clears its key.
            spans.remove("$event:$identifier")
        }
    }

    override fun reset() {
    }
}
