/*
 * Reports a product tap as the "product_tap" event in the default Telemetry category: the eight
 * required values always go into the params, and the four optional ones only when non-null.
 */
package app.analytics.events

data class ProductTap(
  val productId: String,
  val categoryId: String,
  val position: Int,
  val priceDiscounted: String,
  val flagType: String,
  val sponsoredProduct: String,
  val tapType: String,
  val price: String,
  val brandLandingPageId: String? = null,
  val ecomEnabled: String? = null,
  val flyerType: String? = null,
  val fulfillmentMethod: String? = null,
) : AnalyticsEvent(
  eventName = "product_tap",
  params = buildMap {
    put("productId", productId)
    put("categoryId", categoryId)
    /**
     * The Int position becomes its decimal text, e.g. 3 gives "3", because params hold only
     * strings.
     */
    put("position", position.toString())
    put("priceDiscounted", priceDiscounted)
    put("flagType", flagType)
    put("sponsoredProduct", sponsoredProduct)
    put("tapType", tapType)
    put("price", price)
    brandLandingPageId?.let { put("brandLandingPageId", it) }
    ecomEnabled?.let { put("ecomEnabled", it) }
    flyerType?.let { put("flyerType", it) }
    fulfillmentMethod?.let { put("fulfillmentMethod", it) }
  },
)
