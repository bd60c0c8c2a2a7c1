package app.search.results

/**
 * A product of the catalog as the search and product screens show it, priced at the selected store.
 */
data class Product(
    val id: String,
    val brand: String?,
    val name: String,
    val imageUrl: String,
    val priceState: PriceState,
    val productFlag: ProductFlag?,
    val description: String?,
    val prop65: Prop65Info?,
    val eligibilityCriteria: List<EligibleProgram>?,
    val isSponsored: Boolean,
    val hasCoupons: Boolean,
    val aisle: String?,
    val categories: List<String>,
) {
    // The product screens read the fields under these names too.
    val productId: String get() = id
    val productName: String get() = name
    val flag: ProductFlag? get() = productFlag
    val sponsored: Boolean get() = isSponsored

    /** A card is highlighted when the product has coupons. */
    val isHighlighted: Boolean get() = hasCoupons

    fun id(): String = id
    fun brand(): String? = brand
    fun name(): String = name
    fun imageUrl(): String = imageUrl
    fun priceState(): PriceState = priceState
    fun flags(): ProductFlag? = productFlag

}
