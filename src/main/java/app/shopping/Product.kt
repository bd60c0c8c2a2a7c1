package app.shopping

import app.cash.sqldelight.ColumnAdapter
import app.search.results.OfferCategory
import app.search.results.PriceType
import app.search.results.ProductFlag

/**
 * A Product is a line-item in a shopping-list.
 */
public data class Product(
  public val id: String,
  public val productId: String,
  public val shoppingListId: String,
  /**
   * Whether the product is completed from the shopping-list.
   */
  public val isCompleted: Boolean,
  /**
   * The title (name) of the product
   */
  public val title: String,
  /**
   * A link to an image representing the product
   */
  public val imageUrl: String?,
  public val aisle: String?,
  /**
   * Whether the product was sponsored.
   */
  public val isSponsored: Boolean,
  /**
   * Whether coupons are available for this product.
   */
  public val hasCoupons: Boolean,
  /**
   * The order position of the product within the shopping-list
   */
  public val position: Long,
  public val price: String?,
  public val promo: String?,
  public val qualificationInfo: String?,
  public val validityInfo: String?,
  public val pricingTemplate: PriceType?,
  public val pricingError: OfferCategory?,
  public val productFlag: ProductFlag?,
  /**
   * The number of product items to add.
   */
  public val quantity: Double,
  public val categories: String,
) {
  /**
   * Converters between the pricingTemplate, pricingError and productFlag values and the String
   * form each is stored in, one adapter per column.
   */
  public class ProductColumnAdapters(
    public val pricingTemplateAdapter: ColumnAdapter<PriceType, String>,
    public val pricingErrorAdapter: ColumnAdapter<OfferCategory, String>,
    public val productFlagAdapter: ColumnAdapter<ProductFlag, String>,
  )
}
