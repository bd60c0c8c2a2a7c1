/*
 * Records a failed cashback cash-out with its reason and method.
 */
package app.analytics.events

/**
 * alternateTenantLoyaltyId goes to params even when null, unlike the buildMap events, which drop
 * nulls.
 */
data class LanvoRaCashoutFailure(
  val errorReason: String,
  val cashoutMethod: String,
  val alternateTenantLoyaltyId: String? = null,
) : AnalyticsEvent(
  eventName = "cashback_balance_cashout_failure",
  params = params(
    "errorReason" to errorReason,
    "cashoutMethod" to cashoutMethod,
    "alternateTenantLoyaltyId" to alternateTenantLoyaltyId,
  ),
)
