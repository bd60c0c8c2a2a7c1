/*
 * Builds an ad_request event in the Advertisement category from category, placement and
 * environment ids, plus an optional brand landing page id.
 */
package app.analytics.events

internal data class AdRequest(
    private val categoryId: String,
    private val placementId: String,
    private val environment: String,
    private val brandLandingPageId: String?
) : AnalyticsEvent(
    eventName = "ad_request",
    params = LinkedHashMap<String, String>().apply {
        put("categoryId", categoryId)
        put("placementId", placementId)
        put("environment", environment)
        /**
         * A null id leaves the key out instead of storing a placeholder.
         */
        if (brandLandingPageId != null) put("brandLandingPageId", brandLandingPageId)
    },
    category = ClientEventType.Advertisement
)
