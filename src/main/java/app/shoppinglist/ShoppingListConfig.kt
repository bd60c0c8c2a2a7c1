package app.shoppinglist

import android.content.Context
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Opens the driver of the shopping-list database, creating or migrating it by [schema].
 */
interface ShoppingListConfig {
    suspend fun getEncryptedDb(schema: SqlSchema<QueryResult.Value<Unit>>, name: String): SqlDriver
}

/**
 * The device's SQLite database file under the app's databases folder. Foreign keys are enforced, as the
 * schema's cascades expect: replacing the list removes its items, removing an action its details.
 */
class AndroidShoppingListConfig(private val context: Context) : ShoppingListConfig {
    override suspend fun getEncryptedDb(schema: SqlSchema<QueryResult.Value<Unit>>, name: String): SqlDriver =
        AndroidSqliteDriver(schema, context, name, callback = object : AndroidSqliteDriver.Callback(schema) {
            override fun onConfigure(db: SupportSQLiteDatabase) {
                db.setForeignKeyConstraintsEnabled(true)
            }
        })
}
