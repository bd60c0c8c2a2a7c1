package app.search.results

/**
 * The price text, its promotion if any, and the template it is shown with.
 */
data class PriceDisplay(
    val price: String,
    val promotion: PromotionDetails?,
    val priceType: PriceType,
) {
    val type: PriceType get() = priceType
    fun priceType(): PriceType = priceType
    fun price(): String = price
    fun promotion(): PromotionDetails? = promotion
}
