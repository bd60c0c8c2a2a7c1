/*
 * Builds the "auth_fail" event, in the default Telemetry category.
 */
package app.analytics.events

data class AuthFail(
  val errorReason: String,
  val authType: String? = null,
) : AnalyticsEvent(
  eventName = "auth_fail",
  params = buildMap {
    put("errorReason", errorReason)
    /**
     * Left out when null.
     */
    authType?.let { put("authType", it) }
  },
)
