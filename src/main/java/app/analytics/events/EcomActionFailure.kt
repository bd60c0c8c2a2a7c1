/*
 * Failure event whose parameters always hold actionAttempt and errorMessage; productId is added
 * only when it is non-null.
 */
package app.analytics.events

data class EcomActionFailure(val actionAttempt: String, val errorMessage: String, val productId: String?):
    AnalyticsEvent(
        "ecom_action_failure",
        mutableMapOf<String, String>().apply {
            put("actionAttempt", actionAttempt)
            put("errorMessage", errorMessage)
            if (productId != null) {
                put("productId", productId)
            }
        }
    )
