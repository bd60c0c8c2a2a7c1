/*
 * Models the entries of a shopping list as a sealed hierarchy: catalog products with pricing,
 * aisle, coupons and a fractional quantity, and free-text write-in entries.
 */
package shopping.list

import app.search.results.PriceState
import app.search.results.ProductFlag

/**
 * Each variant passes its own id, completion flag and title up to this base, and both expose id
 * and title through the abstract properties.
 */
sealed class ListItem(
    private val baseId: String,
    private val baseIsCompleted: Boolean,
    private val baseTitle: String,
) {
    abstract val id: String
    abstract val title: String

    data class Product(
        override val id: String,
        val isCompleted: Boolean,
        override val title: String,
        val productId: String,
        val imageUrl: String?,
        val aisle: String?,
        val pricing: PriceState?,
        val flag: ProductFlag?,
        val isSponsored: Boolean,
        val hasCoupons: Boolean,
        val quantity: Double,
        val categories: List<String>,
    ) : ListItem(id, isCompleted, title)

    data class WriteIn(
        override val id: String,
        val isCompleted: Boolean,
        override val title: String,
    ) : ListItem(id, isCompleted, title)
}
