/*
 * Builds the "product_add_to_list_success" event in the default Telemetry category; only productId
 * is required.
 */
package app.analytics.events

data class ProductAddToListSuccess(
  val productId: String,
  val flyerId: String? = null,
  val brandLandingPageId: String? = null,
) : AnalyticsEvent(
  eventName = "product_add_to_list_success",
  params = buildMap {
    put("productId", productId)
    /**
     * Each optional id is added only when non-null.
     */
    flyerId?.let { put("flyerId", it) }
    brandLandingPageId?.let { put("brandLandingPageId", it) }
  },
)
