/*
 * Holds one ProductAction row as a data class, with a nested holder for the three column adapters
 * that turn PriceType, OfferCategory and ProductFlag values into stored strings and back.
 */
package app.shopping

import app.cash.sqldelight.ColumnAdapter
import app.search.results.OfferCategory
import app.search.results.PriceType
import app.search.results.ProductFlag

public data class ProductAction(
    public val id: String,
    public val itemId: String,
    public val productId: String,
    public val imageUrl: String?,
    public val title: String,
    public val aisle: String?,
    public val isSponsored: Boolean,
    public val hasCoupons: Boolean,
    public val price: String?,
    public val promo: String?,
    public val qualificationInfo: String?,
    public val validityInfo: String?,
    public val pricingTemplate: PriceType?,
    public val pricingError: OfferCategory?,
    public val productFlag: ProductFlag?,
    public val categories: String,
) {
    /**
     * ProductActionQueries calls encode on insert and decode on select, and skips the adapter
     * entirely when the value or column is null.
     */
    public class ProductActionAdapter(
        public val pricingTemplateAdapter: ColumnAdapter<PriceType, String>,
        public val pricingErrorAdapter: ColumnAdapter<OfferCategory, String>,
        public val productFlagAdapter: ColumnAdapter<ProductFlag, String>,
    )
}
