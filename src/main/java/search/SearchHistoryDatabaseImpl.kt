/*
 * Runs the SearchHistory table's SQL directly on the driver, always scoped by userId: insert,
 * delete one query, read newest first, and trim to the newest N. Reads and trims share one order,
 * timeStamp then entryId, both descending. So the rows a trim keeps are exactly the ones
 * selectLatest returns for the same limit.
 */
package search

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver

class SearchHistoryDatabaseImpl(
    driver: SqlDriver,
    private val SearchHistoryAdapter: EntryIdHolder,
) : TransacterImpl(driver) {

    fun insert(query: String, userId: String, timeStamp: Long) {
        driver.execute(null, "INSERT INTO SearchHistory(query, userId, timeStamp) VALUES (?, ?, ?)", 3) {
            bindString(0, query)
            bindString(1, userId)
            bindLong(2, timeStamp)
        }
    }

    fun deleteQuery(query: String, userId: String) {
        // Removes every row of this user with this exact query, so no duplicate of it survives.
        driver.execute(null, "DELETE FROM SearchHistory WHERE query = ? AND userId = ?", 2) {
            bindString(0, query)
            bindString(1, userId)
        }
    }

    /** Newest first: each entry's query and its time stamp. */
    fun selectLatest(userId: String, limit: Long): List<Pair<String, Long>> =
        driver.executeQuery(
            null,
            "SELECT query, timeStamp FROM SearchHistory WHERE userId = ? ORDER BY timeStamp DESC, entryId DESC LIMIT ?",
            { cursor ->
                val rows = mutableListOf<Pair<String, Long>>()
                while (cursor.next().value) rows.add(cursor.getString(0)!! to cursor.getLong(1)!!)
                QueryResult.Value(rows)
            },
            2,
        ) {
            bindString(0, userId)
            bindLong(1, limit)
        }.value

    /** Keeps the user's newest entries only. */
    fun deleteAllBut(userId: String, keep: Long) {
        // userId is bound twice, once for the outer filter and once for the subquery. With 7 rows
        // and keep 5, the two oldest are deleted; keep 0 makes the subquery empty and deletes all
        // the user's rows.
        driver.execute(
            null,
            "DELETE FROM SearchHistory WHERE userId = ? AND entryId NOT IN " +
                "(SELECT entryId FROM SearchHistory WHERE userId = ? ORDER BY timeStamp DESC, entryId DESC LIMIT ?)",
            3,
        ) {
            bindString(0, userId)
            bindString(1, userId)
            bindLong(2, keep)
        }
    }
}
