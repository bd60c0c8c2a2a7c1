/*
 * Analytics event for a failed cashback email save, passing errorReason, cashoutMethod and
 * optional alternateTenantLoyaltyId to params under their own names.
 */
package app.analytics.events

data class CashbackEmailSaveFailure(
    val errorReason: String,
    val cashoutMethod: String,
    val alternateTenantLoyaltyId: String? = null
) : AnalyticsEvent(
    eventName = "cashback_email_save_failure",
    params = params(
        "errorReason" to errorReason,
        "cashoutMethod" to cashoutMethod,
        "alternateTenantLoyaltyId" to alternateTenantLoyaltyId
    )
)
