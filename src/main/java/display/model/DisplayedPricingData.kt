package display.model

/** The price shown and its promotion, if any. */
data class DisplayedPricingData(
    val price: String,
    val promotion: DisplayedPromotionDetails?,
)
