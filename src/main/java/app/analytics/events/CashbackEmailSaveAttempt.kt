/*
 * Analytics event for an attempt to save a cashback email, sending cashoutMethod and optional
 * alternateTenantLoyaltyId under matching keys.
 */
package app.analytics.events

data class CashbackEmailSaveAttempt(
    val cashoutMethod: String,
    val alternateTenantLoyaltyId: String? = null
) : AnalyticsEvent(
    eventName = "cashback_email_save_attempt",
    params = params(
        "cashoutMethod" to cashoutMethod,
        "alternateTenantLoyaltyId" to alternateTenantLoyaltyId
    )
)
