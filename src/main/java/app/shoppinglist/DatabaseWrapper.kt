/*
 * Opens the shopping-list database lazily: withDatabase first makes sure it exists, building it on
 * an encrypted driver with column adapters, then runs the caller's block on it and reuses the same
 * instance afterward.
 */
package app.shoppinglist

import app.cash.sqldelight.db.SqlDriver
import app.db.converters.Converters
import app.shopping.Action
import app.shopping.Product
import app.shopping.ProductAction
import app.shopping.Reorder
import shoppinglist.ShoppingListDatabase

class DatabaseWrapper(
    private val dbName: String = "swiftly_shopping_list.db",
    private val databaseDriverFactory: ShoppingListConfig
) {
    private lateinit var dataBase: ShoppingListDatabase

    /**
     * Builds the column adapters from shared converters for enums, pairs and string lists, then
     * passes them to the generated create.
     */
    private fun createDatabase(driver: SqlDriver): ShoppingListDatabase {
        val adapter = Action.ActionTypeAdapter(Converters.appEnumConverter())
        val productActionAdapter = ProductAction.ProductActionAdapter(
            Converters.frameEnumConverter(),
            Converters.optionEnumConverter(),
            Converters.pairConverter()
        )
        val actionAdapter = Reorder.ReorderAdapter(Converters.stringListConverter())

        val productAdapter = Product.ProductColumnAdapters(
            Converters.frameEnumConverter(),
            Converters.optionEnumConverter(),
            Converters.pairConverter()
        )

        return ShoppingListDatabase.create(driver, adapter, productActionAdapter, productAdapter, actionAdapter)
    }

    private suspend fun ensureDatabase() {
            // Skips creation once the field is set, so later calls reuse the first database.
            if (!::dataBase.isInitialized) {
                createDatabase(databaseDriverFactory.getEncryptedDb(ShoppingListDatabase.schema(), dbName)).apply {
                    dataBase = this
                }
            }
    }

    /**
     * Runs [block] on the database, creating the database on first use.
     */
    suspend fun <T> withDatabase(block: suspend ShoppingListDatabase.() -> T): T {
        // Must run before block, because reading an unset lateinit field throws.
        ensureDatabase()
        return dataBase.block()
    }
}
