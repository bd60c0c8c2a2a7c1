/*
 * Builds an ad_load_success event in the Advertisement category, with the same two placement
 * params as the load-start event.
 */
package app.analytics.events

data class AdLoadSuccess(
    private val placementId: String,
    private val placementName: String
) : AnalyticsEvent(
    eventName = "ad_load_success",
    params = LinkedHashMap<String, String>().apply {
        put("placementId", placementId)
        put("placementName", placementName)
    },
    category = ClientEventType.Advertisement
)
