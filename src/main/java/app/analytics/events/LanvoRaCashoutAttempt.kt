/*
 * Builds the "cashback_balance_cashout_attempt" event with the cashout method, in the default
 * Telemetry category.
 */
package app.analytics.events

data class LanvoRaCashoutAttempt(
  val cashoutMethod: String,
  val alternateTenantLoyaltyId: String? = null,
) : AnalyticsEvent(
  eventName = "cashback_balance_cashout_attempt",
  params = buildMap {
    put("cashoutMethod", cashoutMethod)
    /**
     * Key left out when null.
     */
    alternateTenantLoyaltyId?.let { put("alternateTenantLoyaltyId", it) }
  },
)
