/*
 * Builds an impression event in the Advertisement category recording which ad was shown, for which
 * placement and category, from which source and platform.
 */
package app.analytics.events

internal data class Impression(
    private val categoryId: String,
    private val placementId: String,
    private val adImpressionId: String,
    private val adId: String,
    private val platform: String,
    private val adSource: String,
    private val environment: String,
    private val brandLandingPageId: String?
) : AnalyticsEvent(
    eventName = "impression",
    params = LinkedHashMap<String, String>().apply {
        put("categoryId", categoryId)
        put("placementId", placementId)
        put("adImpressionId", adImpressionId)
        put("adId", adId)
        put("platform", platform)
        put("adSource", adSource)
        put("environment", environment)
        /**
         * This is the only optional param; when null the key is absent, so readers must treat it
         * as missing.
         */
        if (brandLandingPageId != null) put("brandLandingPageId", brandLandingPageId)
    },
    category = ClientEventType.Advertisement
)
