package search

import db.BaseTransacter
import driver.SqlDriver

internal class SearchHistoryDatabaseImpl(
    driver: SqlDriver,
    private val SearchHistoryAdapter: EntryIdHolder,
) : BaseTransacter(driver)
