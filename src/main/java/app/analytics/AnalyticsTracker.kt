/*
 * Forwards analytics events on an allow-list to the event callback as JSON strings. Each accepted
 * event is built, serialized and emitted inside a coroutine launched on its own scope. That way,
 * the caller does not wait for the work. Flags pass to the base tracker only for the keys in
 * allowedKeys. The other logging and reset entry points do nothing.
 */
package app.analytics

import app.analytics.events.AnalyticsEvent
import app.analytics.events.BaseAnalyticsTracker
import app.analytics.events.Logger
import com.caltano.platform.reactnative.analytics.model.ReactNativeSwiftlyEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class AnalyticsTracker constructor(
    coroutineDispatcher: CoroutineDispatcher,
    private val eventCallback: EventCallback,
) : BaseAnalyticsTracker(coroutineDispatcher), Logger {

  /**
   * SupervisorJob keeps one failing launch from cancelling the scope and stopping later events.
   */
  private val scope = CoroutineScope(coroutineDispatcher + SupervisorJob())

  /**
   * Only flags with exactly these keys, matched case-sensitively, reach the base tracker.
   */
  private val allowedKeys: Set<String> = setOf(
    "alternateTenantLoyaltyId",
    "SwiftlyUserId",
  )

  override fun logMessage(breadcrumb: String) {
    // noop
  }

  fun setUserId(userId: String) {
    // noop
  }

  override fun logWithParams(
    event: String,
    identifier: String,
    properties: Map<String, *>,
  ) {
    // noop
  }

  override fun logEventWithParams(
    event: String,
    identifier: String,
    properties: Map<String, *>,
  ) {
    // noop
  }

  override fun logEvent(event: AnalyticsEvent) {
    // Events whose name is not in the allow-list are dropped silently.
    val isEventEnabled = EventAllowList.allowedEventNames.contains(event.eventName)
    if (isEventEnabled) {
      scope.launch {
        val reactNativeEvent = buildEvent(event)
        val reactNativeRawEvent = Json.encodeToString(reactNativeEvent)
        eventCallback.emit(reactNativeRawEvent)
      }
    }
  }

  // Merges the event's properties with the shared ones and stamps the current UTC time in milliseconds
  private fun buildEvent(event: AnalyticsEvent): ReactNativeSwiftlyEvent {
    val timestamp = Clock.System.now().toEpochMilliseconds()
    // On key clashes the right-hand map wins, so event_datetime_utc always overrides any
    // same-named property from either source.
    val properties = event.params + properties + mapOf("event_datetime_utc" to timestamp.toString())
    return ReactNativeSwiftlyEvent(event.eventName, properties)
  }

  override fun logFlag(
    key: String,
    value: String,
    trackable: Boolean,
  ) {
    // Any other key is ignored without a log or error.
    if (key in allowedKeys) {
      super.logFlag(
        key,
        value,
        trackable,
      )
    }
  }

  override fun log(
    severity: Logger.LogLevel,
    message: String,
    properties: Map<String, *>,
    throwable: Throwable?,
  ) {
    // noop
  }

  override fun logError(message: String) {
    // noop
  }

  override fun reset() {
    // noop
  }
}
