/*
 * Wraps an entry-id column adapter so it can be passed to the database factory.
 */
package search

import app.cash.sqldelight.ColumnAdapter

class EntryIdHolder(
    private val entryIdAdapter: ColumnAdapter<Long, Long>,
)
