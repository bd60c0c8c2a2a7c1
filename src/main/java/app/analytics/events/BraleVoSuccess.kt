package app.analytics.events

/**
 * braleVoID is required and is sent under the same key.
 */
data class BraleVoSuccess(
    val braleVoID: String
) : AnalyticsEvent(
    eventName = "receipt_scan_success",
    params = params("braleVoID" to braleVoID)
)
