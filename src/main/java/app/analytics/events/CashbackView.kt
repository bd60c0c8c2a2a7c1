/*
 * Analytics event for viewing a cashback item, where only cashbackId is required; the five other
 * fields default to null and are still handed to params under keys matching their property names.
 */
package app.analytics.events

data class CashbackView(
    val cashbackId: String,
    val brandLandingPageId: String? = null,
    val alternateTenantLoyaltyId: String? = null,
    val title: String? = null,
    val shortName: String? = null,
    val description: String? = null
) : AnalyticsEvent(
    eventName = "cashback_view",
    params = params(
        "cashbackId" to cashbackId,
        "brandLandingPageId" to brandLandingPageId,
        "alternateTenantLoyaltyId" to alternateTenantLoyaltyId,
        "title" to title,
        "shortName" to shortName,
        "description" to description
    )
)
