package app.analytics.events

/**
 * Params hold strings only; category is Telemetry unless a subclass passes another.
 */
abstract class AnalyticsEvent @JvmOverloads constructor(
  val eventName: String,
  val params: Map<String, String>,
  val category: ClientEventType = ClientEventType.Telemetry,
)

/**
 * The params of an event, in the order given; a pair whose value is null is left out.
 */
fun params(vararg pairs: Pair<String, String?>): Map<String, String> =
    pairs.mapNotNull { (key, value) -> value?.let { key to it } }.toMap(LinkedHashMap())
