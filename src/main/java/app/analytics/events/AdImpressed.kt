/*
 * Builds an ad_impressed event in the Advertisement category whose string params are placementId,
 * adImpressionId and placementName, kept in insertion order.
 */
package app.analytics.events

data class AdImpressed(
    private val placementId: String,
    private val adImpressionId: String,
    private val placementName: String
) : AnalyticsEvent(
    eventName = "ad_impressed",
    params = LinkedHashMap<String, String>().apply {
        put("placementId", placementId)
        put("adImpressionId", adImpressionId)
        put("placementName", placementName)
    },
    category = ClientEventType.Advertisement
)
