package search

import db.Transacter
import driver.SqlDriver
import driver.SqlSchema
import generated.databaseSchema
import generated.newInstance

interface SearchHistoryDatabase : Transacter {
    companion object {
        fun schema(): SqlSchema = SearchHistoryDatabase::class.databaseSchema

        fun create(
            driver: SqlDriver,
            SearchHistoryAdapter: EntryIdHolder,
        ): SearchHistoryDatabase =
            SearchHistoryDatabase::class.newInstance(driver, SearchHistoryAdapter)
    }
}
