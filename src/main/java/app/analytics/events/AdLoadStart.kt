/*
 * Builds an ad_load_start event in the Advertisement category with placementId then placementName
 * as ordered string params.
 */
package app.analytics.events

data class AdLoadStart(
    private val placementId: String,
    private val placementName: String
) : AnalyticsEvent(
    eventName = "ad_load_start",
    params = LinkedHashMap<String, String>().apply {
        put("placementId", placementId)
        put("placementName", placementName)
    },
    category = ClientEventType.Advertisement
)
