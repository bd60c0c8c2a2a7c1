package app.analytics.events

/**
 * Params hold strings only; category is Telemetry unless a subclass passes another.
 */
sealed class AnalyticsEvent(
  val eventName: String,
  val params: Map<String, String>,
  val category: ClientEventType = ClientEventType.Telemetry,
)
