/*
 * Sends each analytics call to every logger in the list, launching the delivery as a coroutine on
 * its own scope so callers return at once. The SupervisorJob keeps one failed delivery from
 * cancelling the scope for later calls. Events get session and screen context added before
 * delivery, and clearing the store is handled as a logger reset.
 */
package app.analytics.events

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.storage.ClearableStore

class TelemetryDispatcher(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val telemetryLoggers: List<Logger>,
    private val sessionContextInteractor: Stateful,
    private val screenNavigationTracker: ScreenStateHolder
): AnalyticsLogger, ClearableStore {
    private val scope = CoroutineScope(coroutineDispatcher + SupervisorJob())

    override fun logEvent(event: AnalyticsEvent) {
        scope.launch {
            val screenName = screenNavigationTracker.primaryState ?: ScreenName.Unknown
            val previousScreenName = screenNavigationTracker.secondaryState ?: ScreenName.Unknown
            val sessionContextState = sessionContextInteractor.state
            // The context keys are added after event.params, so on a name clash the context value
            // wins; missing screen states fall back to ScreenName.Unknown.
            val attributes = event.params + mapOf(
                "SessionContextId" to sessionContextState.sessionId,
                "SessionElapsedTimeMS" to sessionContextState.msSinceSessionStart.toString(),
                "ScreenName" to screenName.toString(),
                "PreviousScreenName" to previousScreenName.toString()
            )
            // Each logger receives this enriched copy, not the original event.
            val eventCopy = EventCopy(event.eventName, attributes, event.category)
            telemetryLoggers.forEach {
                it.logEvent(eventCopy)
            }
        }
    }

    /**
     * reset only launches the deliveries, so clear returns before the loggers have been reset.
     */
    override suspend fun clear() {
        reset()
    }

    override fun logMessage(userId: String) {
        scope.launch {
            // The id is also sent to every logger as a text flag through logFlag.
            logFlag("SwiftlyUserId", userId, true)
            telemetryLoggers.forEach {
                it.logMessage(userId)
            }
        }
    }

    override fun logFlag(key: String, value: String, text: Boolean) {
        // An empty key drops the flag before it reaches any logger.
        if (key.isEmpty()) {
            return
        }
        scope.launch {
            telemetryLoggers.forEach {
                it.logFlag(key, value, text)
            }
        }
    }

    override fun logWithParams(event: String, identifier: String, properties: Map<String, *>) {
        scope.launch {
            telemetryLoggers.forEach {
                it.logWithParams(event, identifier, properties)
            }
        }
    }

    override fun log(severity: Logger.LogLevel, message: String, properties: Map<String, *>, error: Throwable?) {
        scope.launch {
            telemetryLoggers.forEach {
                it.log(severity, message, properties, error)
            }
        }
    }

    override fun logError(breadcrumb: String) {
        scope.launch {
            telemetryLoggers.forEach {
                it.logError(breadcrumb)
            }
        }
    }

    override fun logEventWithParams(event: String, identifier: String, properties: Map<String, *>) {
        scope.launch {
            telemetryLoggers.forEach {
                it.logEventWithParams(event, identifier, properties)
            }
        }
    }

    override fun reset() {
        scope.launch {
            telemetryLoggers.forEach {
                it.reset()
            }
        }
    }

    /**
     * Wraps an event with the added attributes while keeping its name and category.
     */
    private data class EventCopy(
        val name: String,
        val attrs: Map<String, String>,
        val type: ClientEventType,
    ) : AnalyticsEvent(name, attrs, type)
}
