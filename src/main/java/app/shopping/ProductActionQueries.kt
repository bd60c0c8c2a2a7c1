/*
 * Reads and writes ProductAction rows through a SqlDriver, converting the three enum-typed columns
 * to and from strings with the adapters in ProductActionAdapter. selectProductAction builds a
 * SelectProductActionQuery whose execute runs a SELECT by id and hands each cursor row to a
 * mapper; the overload without a mapper plugs in the ProductAction constructor.
 * insertProductAction binds all sixteen values in column order, then calls notifyQueries with the
 * table name, which reaches listeners that queries register on the driver under that same name.
 * Both reading and binding rely on positions 0 to 15 matching the column order in the SQL text.
 */
package app.shopping

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.search.results.OfferCategory
import app.search.results.PriceType
import app.search.results.ProductFlag

/**
 * One adapter bundle serves every select and insert here, so each adapter's encode and decode must
 * be inverses or a stored row will not read back as written.
 */
public class ProductActionQueries(
    driver: SqlDriver,
    private val ProductActionAdapter: ProductAction.ProductActionAdapter,
) : TransacterImpl(driver) {
    /**
     * Columns are read by position, so index n here must match the nth column of the SELECT in
     * SelectProductActionQuery. Required columns use !!, so a NULL in id, itemId, productId,
     * title, isSponsored, hasCoupons or categories throws NullPointerException while mapping. For
     * example, a row whose pricingError column is NULL passes null to the mapper without calling
     * pricingErrorAdapter.
     */
    public fun <T : Any> selectProductAction(id: String, mapper: (
        id: String,
        itemId: String,
        productId: String,
        imageUrl: String?,
        title: String,
        aisle: String?,
        isSponsored: Boolean,
        hasCoupons: Boolean,
        price: String?,
        promo: String?,
        qualificationInfo: String?,
        validityInfo: String?,
        pricingTemplate: PriceType?,
        pricingError: OfferCategory?,
        productFlag: ProductFlag?,
        categories: String,
    ) -> T): Query<T> = SelectProductActionQuery(id) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3),
            cursor.getString(4)!!,
            cursor.getString(5),
            cursor.getBoolean(6)!!,
            cursor.getBoolean(7)!!,
            cursor.getString(8),
            cursor.getString(9),
            cursor.getString(10),
            cursor.getString(11),
            cursor.getString(12)?.let  { ProductActionAdapter.pricingTemplateAdapter.decode(it) },
            cursor.getString(13)?.let  { ProductActionAdapter.pricingErrorAdapter.decode(it) },
            cursor.getString(14)?.let  { ProductActionAdapter.productFlagAdapter.decode(it) },
            cursor.getString(15)!!
        )
    }

    /**
     * Maps each row straight into a ProductAction in field order; the first lambda parameter is
     * named id_ so it stays distinct from the function's id argument.
     */
    public fun selectProductAction(id: String): Query<ProductAction> = selectProductAction(id) { id_,
                                                                                                itemId, productId,
                                                                                                imageUrl, title,
                                                                                                aisle, isSponsored,
                                                                                                hasCoupons, price,
                                                                                                promo,
                                                                                                qualificationInfo,
                                                                                                validityInfo,
                                                                                                pricingTemplate,
                                                                                                pricingError,
                                                                                                productFlag,
                                                                                                categories ->
        ProductAction(
            id_,
            itemId,
            productId,
            imageUrl,
            title,
            aisle,
            isSponsored,
            hasCoupons,
            price,
            promo,
            qualificationInfo,
            validityInfo,
            pricingTemplate,
            pricingError,
            productFlag,
            categories
        )
    }

    /**
     * Nullable arguments are bound as SQL NULL. The statement is a plain INSERT with no OR REPLACE
     * clause, so what happens on a duplicate id is left to the table's constraints.
     */
    public fun insertProductAction(
        id: String,
        itemId: String,
        productId: String,
        imageUrl: String?,
        title: String,
        aisle: String?,
        isSponsored: Boolean,
        hasCoupons: Boolean,
        price: String?,
        promo: String?,
        qualificationInfo: String?,
        validityInfo: String?,
        pricingTemplate: PriceType?,
        pricingError: OfferCategory?,
        productFlag: ProductFlag?,
        categories: String,
    ) {
        driver.execute(-547736599, """
        |INSERT INTO ProductAction(id, itemId, productId, imageUrl, title, aisle, isSponsored, hasCoupons, price, promo, qualificationInfo, validityInfo, pricingTemplate, pricingError, productFlag, categories)
        |VALUES(?, ?, ?, ?, ?, ?, ?, ?,  ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 16) {
            // Bind indices start at 0 and follow the column list in the INSERT text; moving one
            // argument shifts every later column.
            bindString(0, id)
            bindString(1, itemId)
            bindString(2, productId)
            bindString(3, imageUrl)
            bindString(4, title)
            bindString(5, aisle)
            bindBoolean(6, isSponsored)
            bindBoolean(7, hasCoupons)
            bindString(8, price)
            bindString(9, promo)
            bindString(10, qualificationInfo)
            bindString(11, validityInfo)
            // An enum value is stored as its adapter's string; a null value is bound as NULL
            // without calling encode.
            bindString(12, pricingTemplate?.let { ProductActionAdapter.pricingTemplateAdapter.encode(it) })
            bindString(13, pricingError?.let { ProductActionAdapter.pricingErrorAdapter.encode(it) })
            bindString(14, productFlag?.let { ProductActionAdapter.productFlagAdapter.encode(it) })
            bindString(15, categories)
        }
        // Runs only after execute returns, so queries registered on "ProductAction" through
        // addListener hear of the row once it is written; if execute throws, no notification is
        // sent.
        notifyQueries(-547736599) { emit ->
            emit("ProductAction")
        }
    }

    // Selects the ProductAction row with the given id.
    private inner class SelectProductActionQuery<out T : Any>(
        private val id: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        /**
         * Registering under the table name is what links this query to the notifyQueries call in
         * insertProductAction.
         */
        override fun addListener(listener: Query.Listener) {
            driver.addListener("ProductAction", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeListener("ProductAction", listener = listener)
        }

        /**
         * Binds the single id parameter and passes the cursor to mapper, which walks the rows; an
         * id with no matching row yields an empty cursor.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
            driver.executeQuery(
                -2040478074,
                "SELECT ProductAction.id, ProductAction.itemId, ProductAction.productId, ProductAction.imageUrl, ProductAction.title, ProductAction.aisle, ProductAction.isSponsored, ProductAction.hasCoupons, ProductAction.price, ProductAction.promo, ProductAction.qualificationInfo, ProductAction.validityInfo, ProductAction.pricingTemplate, ProductAction.pricingError, ProductAction.productFlag, ProductAction.categories FROM ProductAction WHERE id = ?",
                mapper,
                1
            ) {
                bindString(0, id)
            }

        override fun toString(): String = "ProductAction.sq:selectProductAction"
    }
}
