/*
 * Declares the search history database as a transacter that exposes its queries object. Its
 * companion supplies the SQL schema and builds an instance from a driver and an EntryIdHolder,
 * each through extension functions on this interface's class.
 */
package search

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.searchhistory2.schemaFor as databaseSchema
import app.searchhistory2.queriesFor as newInstance

interface SearchHistoryDatabase : Transacter {
    val searchHistoryQueries: SearchHistoryDatabaseImpl

    companion object {
        fun schema(): SqlSchema<QueryResult.Value<Unit>> = SearchHistoryDatabase::class.databaseSchema

        fun create(
            driver: SqlDriver,
            SearchHistoryAdapter: EntryIdHolder,
        ): SearchHistoryDatabase =
            SearchHistoryDatabase::class.newInstance(driver, SearchHistoryAdapter)
    }
}
