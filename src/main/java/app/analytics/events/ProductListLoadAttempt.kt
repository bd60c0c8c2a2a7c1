/*
 * Builds the "product_list_load_attempt" event, in the default Telemetry category.
 */
package app.analytics.events

data class ProductListLoadAttempt(
  val productId: String,
  val brandLandingPageId: String? = null,
) : AnalyticsEvent(
  eventName = "product_list_load_attempt",
  params = buildMap {
    put("productId", productId)
    /**
     * Key absent when brandLandingPageId is null.
     */
    brandLandingPageId?.let { put("brandLandingPageId", it) }
  },
)
