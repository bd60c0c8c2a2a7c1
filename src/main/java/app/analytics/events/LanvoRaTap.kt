package app.analytics.events

/** A tap on the cashback balance-status row. */
data class LanvoRaTap(
    val alternateTenantLoyaltyId: String? = null
) : AnalyticsEvent(
    eventName = "cashback_balance_status_tap",
    params = params("alternateTenantLoyaltyId" to alternateTenantLoyaltyId)
)
