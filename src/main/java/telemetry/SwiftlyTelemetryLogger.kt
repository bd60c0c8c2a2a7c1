/*
 * Queues analytics events into an event batcher as Swiftly events, tying the batcher to app state
 * and an optional logging flag. On construction, one coroutine flushes the batcher whenever the
 * app goes to the background. If the config requires a feature-flag check, a second coroutine
 * starts or stops the batcher as the flag changes and caches the flag; otherwise the batcher
 * starts immediately. Only logEvent enqueues; the other logger calls do nothing.
 */
package telemetry

import app.analytics.events.AnalyticsEvent
import app.analytics.events.BaseAnalyticsTracker
import app.analytics.events.Logger
import app.config.AppConfigProvider
import app.core.AppLifecycleMonitor
import app.core.AppState
import batching.EventBatcher
import com.caltano.platform.telemetry.logger.model.SwiftlyEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SwiftlyTelemetryLogger(
    coroutineDispatcher: CoroutineDispatcher,
    private val eventBatcher: EventBatcher,
    private val appLifecycleMonitor: AppLifecycleMonitor,
    private val loggingEnabledChecker: LoggingEnabledChecker,
    appConfigurationProvider: AppConfigProvider,
) : BaseAnalyticsTracker(coroutineDispatcher) {

    /**
     * Shared by both collectors; SupervisorJob stops a failure in one from cancelling the other.
     */
    private val scope: CoroutineScope = CoroutineScope(coroutineDispatcher + SupervisorJob())
    private val requiresInternalFeatureFlagCheck =
        appConfigurationProvider.telemetryConfiguration.requiresInternalFeatureFlagCheck
    private var loggingEnabled: Boolean? = loggingEnabledChecker.loggingEnabled.value //null - unknown state

    init {
        scope.launch {
            appLifecycleMonitor.appState.collect {
                if (it == AppState.BACKGROUND) {
                    eventBatcher.flush()
                }
            }
        }
        if (requiresInternalFeatureFlagCheck) {
            scope.launch {
                loggingEnabledChecker.loggingEnabled.collect {
                    // Null as well as false stops the batcher, even though logEvent still enqueues
                    // while the flag is null.
                    if (it == true) {
                        eventBatcher.start()
                    } else {
                        eventBatcher.stop()
                    }
                    // The cache is updated after the start or stop call.
                    loggingEnabled = it
                }
            }
        } else {
            eventBatcher.start()
        }
    }

    private fun isLoggingEnabled(): Boolean? {
        if (!requiresInternalFeatureFlagCheck) {
            return true
        }
        // Null means the checker has not decided yet; logEvent only skips on false.
        return loggingEnabled
    }

    private fun AnalyticsEvent.toSwiftlyEvent(): SwiftlyEvent {
        return SwiftlyEvent(
            name = this.eventName,
            properties = this.params + properties
        )
    }

    override fun logEvent(event: AnalyticsEvent) {
        if (isLoggingEnabled() == false) {
            return
        }
        eventBatcher.addEvent(event.toSwiftlyEvent())
    }

    override fun reset() {
        // Flushing first sends any queued events before the base reset runs.
        eventBatcher.flush()
        super.reset()
    }

    override fun logEventWithParams(
        event: String,
        identifier: String,
        properties: Map<String, *>
    ) {
        //not implemented
    }

    override fun logWithParams(
        event: String,
        identifier: String,
        properties: Map<String, *>
    ) {
        //not implemented
    }

    override fun logError(breadcrumb: String) {
        //not implemented
    }

    override fun log(
        severity: Logger.LogLevel,
        message: String,
        properties: Map<String, *>,
        error: Throwable?
    ) {
        //not implemented
    }
}
