/*
 * Resolves a raw event name to a known analytics event type and forwards it to the Koin-provided
 * service; unmatched names are only debug-logged.
 */
package app.analytics

import app.analytics.events.AnalyticsLogger
import app.analytics.events.AuthFail
import app.core.logger
import org.koin.mp.KoinPlatform

class AnalyticsEventLogger {

  private val analyticsService: AnalyticsLogger = KoinPlatform.getKoin().get()

  fun logEvent(eventName: String, properties: Map<*, *>) {
    val analyticsEventName = AnalyticsEventType.fromEventType(eventName)
    if (analyticsEventName != null) {
      when (analyticsEventName) {
        AnalyticsEventType.AuthFail -> {
          // Keys are dropped: values are joined in map order, so {code=401, reason=x} becomes
          // "401, x".
          analyticsService.logEvent(
            AuthFail(properties.entries.joinToString(", ") { "${it.value}" }),
          )
        }
      }
    } else {
      logger.d("Event not supported: $eventName")
    }
  }
}
