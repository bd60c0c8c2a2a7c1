/*
 * Builds a SQLDelight database object for search history and the schema that creates its single
 * table. The private class runs transactions through TransacterImpl and hands every query to one
 * SearchHistoryDatabaseImpl built from the same driver and adapter. Callers reach both parts
 * through the extensions on KClass<SearchHistoryDatabase>: schemaFor to create or migrate, and
 * queriesFor to get a query object.
 */
package app.searchhistory2

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import search.SearchHistoryDatabase
import search.SearchHistoryDatabaseImpl
import search.SearchHistoryTableAdapter
import kotlin.reflect.KClass

private class SearchHistoryQueries(
    driver: SqlDriver,
    SearchHistoryAdapter: SearchHistoryTableAdapter
) : TransacterImpl(driver), SearchHistoryDatabase {

    private val queriesDelegate = SearchHistoryDatabaseImpl(driver, SearchHistoryAdapter)

    override val searchHistoryQueries: SearchHistoryDatabaseImpl
        get() = queriesDelegate

    /**
     * version is 1 and migrateSchema does nothing, so a migrate call leaves the database
     * unchanged.
     */
    object SearchHistorySchema : SqlSchema<QueryResult.Value<Unit>> {

        override fun create(driver: SqlDriver): QueryResult.Value<Unit> =
            createTables(driver)

        override fun migrate(
            driver: SqlDriver,
            oldVersion: Long,
            newVersion: Long,
            vararg callbacks: AfterVersion
        ): QueryResult.Value<Unit> =
            migrateSchema(driver, oldVersion, newVersion, *callbacks)

        override val version: Long
            get() = 1L

        fun migrateSchema(
            driver: SqlDriver,
            oldVersion: Long,
            newVersion: Long,
            vararg callbacks: AfterVersion
        ): QueryResult.Value<Unit> = QueryResult.Unit

        fun createTables(driver: SqlDriver): QueryResult.Value<Unit> {
            // A null identifier means the driver does not cache this statement, and the SQL takes
            // no bound parameters.
            driver.execute(
                identifier = null,
                sql = """
          CREATE TABLE SearchHistory(
              entryId INTEGER PRIMARY KEY AUTOINCREMENT,
              query TEXT NOT NULL,
              userId TEXT NOT NULL,
              timeStamp INTEGER NOT NULL
          )
      """.trimIndent(),
                parameters = 0
            )
            return QueryResult.Unit
        }

    }
}

val KClass<SearchHistoryDatabase>.schemaFor: SqlSchema<QueryResult.Value<Unit>>
    get() = SearchHistoryQueries.SearchHistorySchema

/**
 * Each call builds a fresh query object, so nothing is shared between calls.
 */
fun KClass<SearchHistoryDatabase>.queriesFor(
    driver: SqlDriver,
    SearchHistoryAdapter: SearchHistoryTableAdapter
): SearchHistoryDatabase = SearchHistoryQueries(
    driver = driver,
    SearchHistoryAdapter = SearchHistoryAdapter
)
