/*
 * Catalog details of a product: the same fields as the Product list item, without its entry id,
 * completion flag and quantity.
 */
package shopping.list

import app.search.results.PriceState
import app.search.results.ProductFlag

data class ProductAttributes(
    val productId: String,
    val title: String,
    val imageUrl: String?,
    val aisle: String?,
    val pricing: PriceState?,
    val flag: ProductFlag?,
    val isSponsored: Boolean,
    val hasCoupons: Boolean,
    val categories: List<String>,
)
