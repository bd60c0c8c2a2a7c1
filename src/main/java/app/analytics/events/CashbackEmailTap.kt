/*
 * Analytics event for a cashback email tap, with an optional alternateTenantLoyaltyId parameter.
 */
package app.analytics.events

data class CashbackEmailTap(
    val alternateTenantLoyaltyId: String? = null
) : AnalyticsEvent(
    eventName = "cashback_email_tap",
    params = params("alternateTenantLoyaltyId" to alternateTenantLoyaltyId)
)
