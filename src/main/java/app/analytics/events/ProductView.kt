package app.analytics.events

/** A product card seen by the shopper, once per card. */
data class ProductView(
    val productId: String,
    val brandLandingPageId: String? = null,
) : AnalyticsEvent(
    eventName = "product_view",
    params = buildMap {
        put("productId", productId)
        brandLandingPageId?.let { put("brandLandingPageId", it) }
    },
)
