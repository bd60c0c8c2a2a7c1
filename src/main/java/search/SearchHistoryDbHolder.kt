/*
 * Opens the search history database lazily and only once. The first getDatabase call starts a
 * deferred job that gets a driver from driverProvider for the schema and file name, enables
 * foreign keys and builds the database. Every later caller awaits the same Deferred, so all
 * callers share one instance.
 */
package search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import kotlin.coroutines.CoroutineContext

class SearchHistoryDbHolder(
    private val coroutineContext: CoroutineContext,
    private val dbName: String = "swiftly_search_history.db",
    private val driverProvider: suspend (SqlSchema<QueryResult.Value<Unit>>, String) -> SqlDriver,
) {
    private val scope = CoroutineScope(coroutineContext + SupervisorJob())
    /**
     * LAZY start means nothing is opened until the first await.
     */
    private val database: Deferred<SearchHistoryDatabase> =
        scope.async(start = CoroutineStart.LAZY) {
            val driver = driverProvider(SearchHistoryDatabase.schema(), dbName)
            openDatabase(driver)
        }

    suspend fun getDatabase(): SearchHistoryDatabase = database.await()

    private fun openDatabase(driver: SqlDriver): SearchHistoryDatabase {
        driver.execute(null, "PRAGMA foreign_keys=ON", 0)
        return SearchHistoryDatabase.create(driver, EntryIdHolder(EntryIdAdapter))
    }
}
