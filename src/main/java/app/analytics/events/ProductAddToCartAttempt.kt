/*
 * Builds the "product_add_to_cart_attempt" event in the default Telemetry category; productId and
 * brandLandingPageId are required.
 */
package app.analytics.events

data class ProductAddToCartAttempt(
  val productId: String,
  val brandLandingPageId: String,
  val flyerId: String? = null,
) : AnalyticsEvent(
  eventName = "product_add_to_cart_attempt",
  params = buildMap {
    put("productId", productId)
    put("brandLandingPageId", brandLandingPageId)
    /**
     * Added only when non-null.
     */
    flyerId?.let { put("flyerId", it) }
  },
)
