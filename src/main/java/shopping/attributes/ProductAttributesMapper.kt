/*
 * Maps a catalog product field by field onto shopping-list attributes, building the title from the
 * brand and the name.
 */
package shopping.attributes

import app.search.results.Product
import shopping.list.ProductAttributes

/** A catalog product as the shopping list stores it. */
object ProductAttributesMapper {
    /**
     * An empty or null brand is dropped: brand "Brand" with name "Soap" gives "Brand - Soap",
     * while an empty brand gives "Soap".
     */
    fun map(product: Product): ProductAttributes =
        ProductAttributes(
            productId = product.id,
            title = listOfNotNull(product.brand?.takeIf { it.isNotEmpty() }, product.name).joinToString(" - "),
            imageUrl = product.imageUrl,
            aisle = product.aisle,
            pricing = product.priceState,
            flag = product.productFlag,
            isSponsored = product.isSponsored,
            hasCoupons = product.hasCoupons,
            categories = product.categories,
        )
}
