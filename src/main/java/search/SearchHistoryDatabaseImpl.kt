package search

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

internal class SearchHistoryDatabaseImpl(
    driver: SqlDriver,
    private val SearchHistoryAdapter: EntryIdHolder,
) : TransacterImpl(driver)
