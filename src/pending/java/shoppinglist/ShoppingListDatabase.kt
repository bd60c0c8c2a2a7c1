package shoppinglist

import D4.g_2
import F4.d_2
import F4.f_2
import app.shopping.Action
import app.shopping.ActionQueries
import app.shopping.ProductAction
import app.shopping.ProductActionQueries
import app.shopping.ProductQueries2
import app.shopping.Product2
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
 * Each accessor is chosen by its return type; for example, itemQueries() yields RemoveQueries.
 */
interface ShoppingListDatabase : g_2 {

    fun shoppingListQueries(): WriteInQueries

    fun itemQueries(): RemoveQueries

    fun productQueries(): SetCompletionQueries

    fun actionQueries(): ProductActionQueries

    fun reorderQueries(): ProductQueries2

    fun productActionQueries(): ReorderQueries

    fun listQueries(): UpdateTitleQueries

    fun productQueriesAlt(): ShoppingListQueries

    fun itemAdapterQueries(): ActionQueries

    fun productAdapterQueries(): UpdateQuantityQueries

    fun reorderAdapterQueries(): WriteInActionQueries

    companion object Factory {
        /**
         * schema() and create() both resolve through ShoppingListDatabase::class, so they stay
         * tied to this interface.
         */
        fun schema(): f_2 = ShoppingListDatabase::class.getSchema()
        /**
         * There are no defaults. All four column adapters must be passed, and each is forwarded by
         * name to the matching newDatabase parameter.
         */
        fun create(
            driver: d_2,
            ActionAdapter: Action.ActionTypeAdapter,
            ProductActionAdapter: ProductAction.ProductActionAdapter,
            ProductAdapter: Product2.ProductColumnAdapters,
            ReorderAdapter: Reorder.ReorderAdapter,
        ): ShoppingListDatabase = ShoppingListDatabase::class.newDatabase(
            driver = driver,
            actionAdapter = ActionAdapter,
            productActionAdapter = ProductActionAdapter,
            productAdapter = ProductAdapter,
            reorderAdapter = ReorderAdapter
        )
    }
}
