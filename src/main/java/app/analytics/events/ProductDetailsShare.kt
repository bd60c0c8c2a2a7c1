/*
 * Builds the "product_details_share" event, in the default Telemetry category.
 */
package app.analytics.events

data class ProductDetailsShare(
  val productId: String,
  val brandLandingPageId: String?,
) : AnalyticsEvent(
  eventName = "product_details_share",
  params = buildMap {
    put("productId", productId)
    /**
     * Key absent when brandLandingPageId is null.
     */
    brandLandingPageId?.let { put("brandLandingPageId", it) }
  },
)
