/*
 * Wraps SQL statements on the Product table in typed Kotlin calls that run through a SqlDriver.
 * Reads go through selectProducts, which turns each cursor row into a value using a mapper the
 * caller supplies; selectAllProducts passes a mapper that builds Product directly. Each write runs
 * its statement and then calls notifyQueries with the "Product" table name, so queries registered
 * on that table are told to run again. Three nullable enum columns are stored as strings and
 * converted in both directions by the adapters in ProductAdapter.
 */
package app.shopping

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver
import app.search.results.OfferCategory
import app.search.results.PriceType
import app.search.results.ProductFlag

public class ProductQueries2(
  driver: SqlDriver,
  private val ProductAdapter: Product.ProductColumnAdapters,
) : TransacterImpl(driver) {
  /**
   * Maps each row straight into Product, passing the columns in the same order as the select
   * list.
   */
  public fun selectAllProducts(): Query<Product> = selectProducts { id, productId,
      shoppingListId, isCompleted, title, imageUrl, aisle, isSponsored, hasCoupons, position,
      price, promo, qualificationInfo, validityInfo, pricingTemplate, pricingError, productFlag,
      quantity, categories ->
    Product(
      id,
      productId,
      shoppingListId,
      isCompleted,
      title,
      imageUrl,
      aisle,
      isSponsored,
      hasCoupons,
      position,
      price,
      promo,
      qualificationInfo,
      validityInfo,
      pricingTemplate,
      pricingError,
      productFlag,
      quantity,
      categories
    )
  }

  /**
   * Reads columns by position, 0 to 18, in select-list order and hands them to mapper. Columns
   * declared non-null are forced with !!, so a NULL in, say, title throws NullPointerException
   * during mapping. Columns 14 to 16 go through their adapter only when the stored string is
   * non-null; otherwise the mapper gets null. Listing "Product" as the table ties the returned
   * Query to the notifications sent by the write methods.
   */
  public fun <T : Any> selectProducts(mapper: (
    id: String,
    productId: String,
    shoppingListId: String,
    isCompleted: Boolean,
    title: String,
    imageUrl: String?,
    aisle: String?,
    isSponsored: Boolean,
    hasCoupons: Boolean,
    position: Long,
    price: String?,
    promo: String?,
    qualificationInfo: String?,
    validityInfo: String?,
    pricingTemplate: PriceType?,
    pricingError: OfferCategory?,
    productFlag: ProductFlag?,
    quantity: Double,
    categories: String,
  ) -> T): Query<T> = Query(
      69812397, arrayOf("Product"), driver, "Product.sq", "selectProducts",
      """
      |SELECT Product.id, Product.productId, Product.shoppingListId, Product.isCompleted, Product.title, Product.imageUrl, Product.aisle, Product.isSponsored, Product.hasCoupons, Product.position, Product.price, Product.promo, Product.qualificationInfo, Product.validityInfo, Product.pricingTemplate, Product.pricingError, Product.productFlag, Product.quantity, Product.categories FROM Product
      """.trimMargin()
  ) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getBoolean(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getBoolean(7)!!,
      cursor.getBoolean(8)!!,
      cursor.getLong(9)!!,
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14)?.let { ProductAdapter.pricingTemplateAdapter.decode(it) },
      cursor.getString(15)?.let { ProductAdapter.pricingErrorAdapter.decode(it) },
      cursor.getString(16)?.let { ProductAdapter.productFlagAdapter.decode(it) },
      cursor.getDouble(17)!!,
      cursor.getString(18)!!
    )
  }

  /**
   * Sets quantity on the row whose id matches. An id with no row changes nothing, yet listeners
   * are still notified.
   */
  public fun updateQuantity(quantity: Double, id: String) {
    driver.execute(-394462268, """
        |UPDATE Product SET quantity = ? WHERE id = ?
        """.trimMargin(), 2) {
          // Bind indices are zero-based and follow the order of the ? marks: quantity first, then
          // id.
          bindDouble(0, quantity)
          bindString(1, id)
        }
    // Signals every live query registered on Product, such as one from selectProducts, that its
    // results may have changed.
    notifyQueries(-394462268) { emit ->
      emit("Product")
    }
  }

  public fun insertProduct(
    id: String,
    productId: String,
    shoppingListId: String,
    isCompleted: Boolean,
    title: String,
    imageUrl: String?,
    aisle: String?,
    isSponsored: Boolean,
    hasCoupons: Boolean,
    position: Long,
    promo: String?,
    price: String?,
    qualificationInfo: String?,
    validityInfo: String?,
    pricingTemplate: PriceType?,
    pricingError: OfferCategory?,
    productFlag: ProductFlag?,
    quantity: Double,
    categories: String,
  ) {
    // The 19 passed here is the bind-parameter count and must equal both the number of ? marks and
    // the number of bind calls below.
    driver.execute(-262880215, """
        |INSERT INTO Product(id, productId, shoppingListId, isCompleted, title, imageUrl, aisle, isSponsored, hasCoupons, position, promo, price, qualificationInfo, validityInfo, pricingTemplate, pricingError, productFlag, quantity, categories)
        |VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?)
        """.trimMargin(), 19) {
          bindString(0, id)
          bindString(1, productId)
          bindString(2, shoppingListId)
          bindBoolean(3, isCompleted)
          bindString(4, title)
          bindString(5, imageUrl)
          bindString(6, aisle)
          bindBoolean(7, isSponsored)
          bindBoolean(8, hasCoupons)
          bindLong(9, position)
          // Here index 10 is promo and 11 is price, while the select reads price at 10 and promo
          // at 11; keep each list matched to its own statement's column order.
          bindString(10, promo)
          bindString(11, price)
          bindString(12, qualificationInfo)
          bindString(13, validityInfo)
          // The adapter encodes each enum value to a string. A null value is bound as SQL NULL
          // without touching the adapter.
          bindString(14, pricingTemplate?.let { ProductAdapter.pricingTemplateAdapter.encode(it) })
          bindString(15, pricingError?.let { ProductAdapter.pricingErrorAdapter.encode(it) })
          bindString(16, productFlag?.let { ProductAdapter.productFlagAdapter.encode(it) })
          bindDouble(17, quantity)
          bindString(18, categories)
        }
    // Runs after the insert so observers query again and see the new row.
    notifyQueries(-262880215) { emit ->
      emit("Product")
    }
  }
}
