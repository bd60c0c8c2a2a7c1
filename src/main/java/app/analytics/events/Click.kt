/*
 * Builds the "click" event for ads, filed under the Advertisement category instead of the default
 * one.
 */
package app.analytics.events

/**
 * The six required ids always appear in the order listed, and brandLandingPageId is appended last
 * only when non-null.
 */
data class Click(
    private val categoryId: String,
    private val placementId: String,
    private val adImpressionId: String,
    private val adId: String,
    private val platform:String,
    private val adSource:String,
    private val brandLandingPageId: String?
) : AnalyticsEvent(
    eventName = "click",
    params = linkedMapOf(
        "categoryId" to categoryId,
        "placementId" to placementId,
        "adImpressionId" to adImpressionId,
        "adId" to adId,
        "platform" to platform,
        "adSource" to adSource,
    ).apply {
        brandLandingPageId?.let { put("brandLandingPageId", it) }
    },
    category = ClientEventType.Advertisement
)
