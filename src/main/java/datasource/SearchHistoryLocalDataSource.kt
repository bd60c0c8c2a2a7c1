package datasource

/**
 * The search history's local store, as search.SearchHistoryLocalDataSourceImpl implements it: each
 * user's queries, newest first.
 */
interface SearchHistoryLocalDataSource {
    suspend fun getHistory(userId: String): List<Pair<String, Long>>

    /** Stores the query as the user's newest; false when it already was the newest. */
    suspend fun addQuery(userId: String, query: String): Boolean
}
