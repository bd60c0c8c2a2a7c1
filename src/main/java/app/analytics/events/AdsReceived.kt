/*
 * Builds an ads_received event in the Advertisement category describing a received ad batch, with
 * its values in insertion order.
 */
package app.analytics.events

internal data class AdsReceived(
    private val categoryId: String,
    private val placementId: String,
    private val adsCount: Int,
    private val adImpressionId: String,
    private val adId: String,
    private val environment: String,
    private val brandLandingPageId: String?
) : AnalyticsEvent(
    eventName = "ads_received",
    params = LinkedHashMap<String, String>().apply {
        put("categoryId", categoryId)
        put("placementId", placementId)
        /**
         * The params map holds only strings, so the count is converted with toString; 3 becomes
         * "3".
         */
        put("adsCount", adsCount.toString())
        put("adImpressionId", adImpressionId)
        put("adId", adId)
        put("environment", environment)
        /**
         * Added only when non-null, so the map has six or seven entries.
         */
        if (brandLandingPageId != null) put("brandLandingPageId", brandLandingPageId)
    },
    category = ClientEventType.Advertisement
)
