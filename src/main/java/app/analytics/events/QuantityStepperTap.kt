package app.analytics.events

/** A tap on a product card's quantity stepper, with the quantity before the change. */
data class QuantityStepperTap(
    val productId: String,
    val productCount: String,
    val productWeight: String,
    val fulfillmentMethod: String? = null,
) : AnalyticsEvent(
    eventName = "quantity_stepper_tap",
    params = buildMap {
        put("productId", productId)
        put("productCount", productCount)
        put("productWeight", productWeight)
        fulfillmentMethod?.let { put("fulfillmentMethod", it) }
    },
)
