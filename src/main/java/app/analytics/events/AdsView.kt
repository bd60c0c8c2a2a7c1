/*
 * Reports an ad view as the "ads_view" event in the Advertisement category, with seven string
 * params always present.
 */
package app.analytics.events

/**
 * A null brandLandingPageId becomes an empty map through orEmpty, so plus adds no key.
 */
data class AdsView(
  val categoryId: String,
  val placementId: String,
  val adImpressionId: String,
  val adId: String,
  val platform: String,
  val adSource: String,
  val environment: String,
  val brandLandingPageId: String?,
) : AnalyticsEvent(
  eventName = "ads_view",
  params = mapOf(
    "categoryId" to categoryId,
    "placementId" to placementId,
    "adImpressionId" to adImpressionId,
    "adId" to adId,
    "platform" to platform,
    "adSource" to adSource,
    "environment" to environment,
  ).plus(brandLandingPageId?.let { mapOf("brandLandingPageId" to it) }.orEmpty()),
  category = ClientEventType.Advertisement,
)
