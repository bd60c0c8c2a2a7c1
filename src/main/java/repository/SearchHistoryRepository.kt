package repository

/**
 * The search history, as search.SearchHistoryRepositoryImpl implements it over the local store.
 */
interface SearchHistoryRepository {
    suspend fun getHistory(userId: String): List<Pair<String, Long>>

    suspend fun addQuery(userId: String, query: String): Boolean
}
