/*
 * Builds an ad_load_failure event in the Advertisement category; its ordered params hold
 * placementId, the errorMessage as given, and placementName.
 */
package app.analytics.events

data class AdLoadFailure(
    private val placementId: String,
    private val errorMessage: String,
    private val placementName: String
) : AnalyticsEvent(
    eventName = "ad_load_failure",
    params = LinkedHashMap<String, String>().apply {
        put("placementId", placementId)
        put("errorMessage", errorMessage)
        put("placementName", placementName)
    },
    category = ClientEventType.Advertisement
)
