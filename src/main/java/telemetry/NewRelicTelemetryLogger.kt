/*
 * Sends analytics events and log lines to the New Relic SDK as custom events, with an optional
 * logging-enabled flag that can block them. The SDK is initialised on construction. When the
 * configuration asks for a feature-flag check, a coroutine keeps a cached copy of the checker's
 * flag in sync. Events are merged with the inherited tracker properties, stamped with
 * session-elapsed and client timestamps, and sanitized before recording. Log calls skip the timing
 * step and get their message added under "msg". Flags with non-empty values become SDK attributes
 * before the base tracker handles them.
 */
package telemetry

import analytics.newrelic.NewRelicSdk
import app.analytics.events.AnalyticsEvent
import app.analytics.events.BaseAnalyticsTracker
import app.analytics.events.Logger
import app.config.AppConfigProvider
import app.core.logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock

class NewRelicTelemetryLogger(
    coroutineDispatcher: CoroutineDispatcher,
    private val newRelicNativeSdk: NewRelicSdk,
    private val loggingEnabledChecker: LoggingEnabledChecker,
    appConfigurationProvider: AppConfigProvider,
) : BaseAnalyticsTracker(coroutineDispatcher), Logger {

    /**
     * SupervisorJob keeps a failing child coroutine from cancelling the scope, so later launches
     * still run.
     */
    private val scope: CoroutineScope = CoroutineScope(coroutineDispatcher + SupervisorJob())
    /**
     * Captured once at construction; every event's elapsed time is measured from here.
     */
    private val startTime = Clock.System.now().toEpochMilliseconds()
    private val requiresInternalFeatureFlagCheck =
        appConfigurationProvider.telemetryConfiguration.requiresInternalFeatureFlagCheck
    /**
     * Seeded from the flow's current value so events sent before the collector runs still see the
     * checker's state.
     */
    private var loggingEnabled: Boolean? = loggingEnabledChecker.loggingEnabled.value //null - unknown state

    init {
        newRelicNativeSdk.initialize()
        if (requiresInternalFeatureFlagCheck) {
            scope.launch {
                // Only this collector updates the cache; without the config check the cache keeps
                // its seed and is never read.
                loggingEnabledChecker.loggingEnabled.collect { loggingEnabled = it }
            }
        }
    }

    /**
     * Example: startTime 1000 and clientTime 4500 give SessionElapsedTimeMS "3500" and
     * ClientTimestamp "4500".
     */
    private fun addTimingProperties(properties: Map<String, String>): Map<String, String> {
        val clientTime = Clock.System.now().toEpochMilliseconds()
        val timingProperties = mapOf(
            TELEMETRY_SESSION_ELAPSED_TIME to (clientTime - startTime).toString(),
            TELEMETRY_CLIENT_TIMESTAMP to (clientTime).toString()
        )
        // The right-hand map wins, so these keys replace any same-named incoming properties.
        return properties + timingProperties
    }

    /**
     * Adds the log message as "msg", replacing any existing "msg". It then drops empty values and
     * any key equal to "platform" ignoring case, such as "Platform".
     */
    private fun sanitizeAttributes(
        properties: Map<String, String>,
        optionalLogMessage: String? = null
    ): Map<String, String> =
        (properties + (optionalLogMessage?.let { mapOf("msg" to it) }
            ?: emptyMap<String, String>()))
            .filterValues { it.isNotEmpty() } //don't set empty properties
            .filterNot { (k, _) ->
                k.lowercase() == RESERVED_PLATFORM_KEY
            } //skip the platform property


    // Events are recorded here while the checker reports true or has not reported yet
    private fun isLoggingEnabled(): Boolean? {
        // Without the check, events are always recorded and the cached flag is ignored.
        if (!requiresInternalFeatureFlagCheck) {
            return true
        }
        return when (loggingEnabled) {
            null -> null
            true -> true
            false -> false
        }
    }

    private fun String.isNotEmpty(): Boolean {
        return length > 0
    }

    private fun recordEvent(
        analyticsEvent: AnalyticsEvent,
    ) {
        // Event params override inherited properties on key clash; entries with an empty key or
        // value are removed here, before the timing keys are added.
        val mergedProperties = (properties + analyticsEvent.params)
            .filter { (key, value) -> key.isNotEmpty() && value.isNotEmpty() }
        val finalProperties = addTimingProperties(mergedProperties).toMutableMap()
        newRelicNativeSdk.recordCustomEvent(
            analyticsEvent.category.name,
            analyticsEvent.eventName,
            sanitizeAttributes(finalProperties)
        )
    }

    private fun recordLog(
        severity: Logger.LogLevel,
        properties: Map<String, String>,
        message: String
    ) {
        // The severity's string form becomes the event type, with an empty event name.
        newRelicNativeSdk.recordCustomEvent(
            severity.toString(),
            "",
            sanitizeAttributes(properties, message)
        )
    }

    //-------------------------------------
    //Logger interface implementation
    override fun logEvent(event: AnalyticsEvent) {
        // Only an explicit false drops the event; null (unknown) still records it.
        if (isLoggingEnabled() == false) {
            return
        }
        recordEvent(event)
    }

    override fun logFlag(key: String, value: String, shouldPersist: Boolean) {
        // An empty value is only logged at debug level; neither the SDK nor the base tracker
        // receives it.
        if (value.isNotEmpty()) {
            newRelicNativeSdk.setAttribute(key, value)
        } else {
            logger.d(tag = TAG) { "Property value for $key is empty" }
            return
        }
        super.logFlag(key, value, shouldPersist)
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
        if (isLoggingEnabled() == false) {
            return
        }
        // Values are stringified through a template, so a null value becomes the text "null" and
        // is not removed by the empty-value filter.
        recordLog(severity, properties.mapValues { "${it.value}" }, message)
    }

    companion object {
        private const val TAG = "NewRelicTelemetryLogger"
        private const val RESERVED_PLATFORM_KEY = "platform"
        private const val TELEMETRY_SESSION_ELAPSED_TIME = "SessionElapsedTimeMS"
        private const val TELEMETRY_CLIENT_TIMESTAMP = "ClientTimestamp"
    }
}
