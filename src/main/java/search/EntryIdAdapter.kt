package search

import app.cash.sqldelight.ColumnAdapter

/**
 * The adapter of the SearchHistory table's entryId column, which SearchHistoryDbHolder hands to the
 * database: the id is stored as the INTEGER it is.
 */
object EntryIdAdapter : ColumnAdapter<Long, Long> {
    override fun decode(databaseValue: Long): Long = databaseValue

    override fun encode(value: Long): Long = value
}
