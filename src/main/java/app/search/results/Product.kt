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
)
