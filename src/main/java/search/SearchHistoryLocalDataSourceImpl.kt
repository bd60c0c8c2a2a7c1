/*
 * Keeps each user's last maxEntries searches, 5 by default. addQuery writes nothing and returns
 * false when the query equals the user's newest entry. Otherwise it removes older copies, inserts
 * the query with the clock's epoch milliseconds, trims the history and returns true.
 */
package search

import datasource.SearchHistoryLocalDataSource
import kotlinx.datetime.Clock

internal class SearchHistoryLocalDataSourceImpl(
    private val sharedDB: SearchHistoryDbHolder,
    private val clock: Clock,
    private val maxEntries: Int = 5,
) : SearchHistoryLocalDataSource {

    override suspend fun getHistory(userId: String): List<Pair<String, Long>> =
        sharedDB.getDatabase().searchHistoryQueries.selectLatest(userId, maxEntries.toLong())

    override suspend fun addQuery(userId: String, query: String): Boolean {
        val database = sharedDB.getDatabase()
        val queries = database.searchHistoryQueries
        if (queries.selectLatest(userId, 1).firstOrNull()?.first == query) return false
        // The steps share one transaction, so if any of them fails, none of the three takes
        // effect.
        database.transaction {
            queries.deleteQuery(query, userId)
            queries.insert(query, userId, clock.now().toEpochMilliseconds())
            queries.deleteAllBut(userId, maxEntries.toLong())
        }
        return true
    }
}
