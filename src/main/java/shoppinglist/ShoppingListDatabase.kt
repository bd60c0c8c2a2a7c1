/*
 * Declares the shopping-list database as a Transacter that exposes one query object per table
 * through a single driver. The Factory companion builds the schema and new instances by calling
 * the `getSchema` and `newDatabase` extensions on the interface's KClass.
 */
package shoppinglist

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.shopping.Action
import app.shopping.ActionQueries
import app.shopping.ProductAction
import app.shopping.ProductActionQueries
import app.shopping.ProductQueries2
import app.shopping.Product
import app.shopping.Reorder
import app.shopping.ReorderQueries
import app.shopping.RemoveQueries
import app.shopping.SetCompletionQueries
import app.shopping.ShoppingListQueries
import app.shopping.UpdateQuantityQueries
import app.shopping.UpdateTitleQueries
import app.shopping.WriteInActionQueries
import app.shopping.WriteInQueries
import app.shopping.db.getSchema
import app.shopping.db.newDatabase

/**
 * The shopping-list database: one query class per table, over one driver.
 */
interface ShoppingListDatabase : Transacter {

    /**
     * Query objects are read-only properties, so a caller shares one instance for the life of the
     * database rather than constructing them.
     */
    val actionQueries: ActionQueries

    val productQueries: ProductQueries2

    val productActionQueries: ProductActionQueries

    val removeQueries: RemoveQueries

    val reorderQueries: ReorderQueries

    val setCompletionQueries: SetCompletionQueries

    val shoppingListQueries: ShoppingListQueries

    val updateQuantityQueries: UpdateQuantityQueries

    val updateTitleQueries: UpdateTitleQueries

    val writeInQueries: WriteInQueries

    val writeInActionQueries: WriteInActionQueries

    /**
     * The named companion lets callers write `ShoppingListDatabase.schema()` or
     * `ShoppingListDatabase.create(...)` without an instance.
     */
    companion object Factory {
        /**
         * The result type is `QueryResult.Value<Unit>`, so creating or migrating the schema runs
         * synchronously on the driver.
         */
        fun schema(): SqlSchema<QueryResult.Value<Unit>> = ShoppingListDatabase::class.getSchema()
        /**
         * Every adapter parameter is required and is forwarded by name, unchanged, to
         * `newDatabase`, so a caller must supply all four along with the driver.
         */
        fun create(
            driver: SqlDriver,
            ActionAdapter: Action.ActionTypeAdapter,
            ProductActionAdapter: ProductAction.ProductActionAdapter,
            ProductAdapter: Product.ProductColumnAdapters,
            ReorderAdapter: Reorder.ReorderAdapter,
        ): ShoppingListDatabase = ShoppingListDatabase::class.newDatabase(
            driver = driver,
            ActionAdapter = ActionAdapter,
            ProductActionAdapter = ProductActionAdapter,
            ProductAdapter = ProductAdapter,
            ReorderAdapter = ReorderAdapter
        )
    }
}
