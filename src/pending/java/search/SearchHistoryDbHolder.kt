package search

import adapters.EntryIdAdapter
import coroutines.CoroutineScope
import coroutines.CoroutineStart
import coroutines.Deferred
import coroutines.SupervisorJob
import coroutines.async
import driver.SqlDriver
import driver.SqlSchema
import kotlin.coroutines.CoroutineContext

class SearchHistoryDbHolder(
    private val coroutineContext: CoroutineContext,
    private val dbName: String = "swiftly_search_history.db",
    private val driverProvider: suspend (SqlSchema, String) -> SqlDriver,
) {
    private val scope = CoroutineScope(coroutineContext + SupervisorJob())
    private val database: Deferred<SearchHistoryDatabase> =
        scope.async(start = CoroutineStart.LAZY) {
            val driver = driverProvider(SearchHistoryDatabase.schema(), dbName)
            openDatabase(driver)
        }

    private fun openDatabase(driver: SqlDriver): SearchHistoryDatabase {
        driver.execute(null, "PRAGMA foreign_keys=ON", 0)
        return SearchHistoryDatabase.create(driver, EntryIdHolder(EntryIdAdapter))
    }
}
