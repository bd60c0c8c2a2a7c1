/*
 * Exposes the generated database through extension functions on the ShoppingListDatabase class
 * reference, so callers can write ShoppingListDatabase::class.newDatabase(...) without naming the
 * internal implementation. getSchema hands back the single shared Schema object for driver setup,
 * and newDatabase passes the driver and every column adapter unchanged to the implementation's
 * constructor.
 */
package app.shopping.db

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.shopping.Action
import app.shopping.Product
import app.shopping.ProductAction
import app.shopping.Reorder
import kotlin.reflect.KClass
import shoppinglist.ShoppingListDatabase

fun KClass<ShoppingListDatabase>.getSchema(): SqlSchema<QueryResult.Value<Unit>> = ShoppingDatabaseImpl.Schema

fun KClass<ShoppingListDatabase>.newDatabase(
    driver: SqlDriver,
    ActionAdapter: Action.ActionTypeAdapter,
    ProductActionAdapter: ProductAction.ProductActionAdapter,
    ProductAdapter: Product.ProductColumnAdapters,
    ReorderAdapter: Reorder.ReorderAdapter
): ShoppingListDatabase =
  ShoppingDatabaseImpl(driver = driver,
    ActionAdapter = ActionAdapter,
    ProductActionAdapter = ProductActionAdapter,
    ProductAdapter = ProductAdapter,
    ReorderAdapter =
  ReorderAdapter
)
