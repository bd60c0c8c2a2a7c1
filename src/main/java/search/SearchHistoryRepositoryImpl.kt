/*
 * Implements the search history repository by passing getHistory and addQuery straight through to
 * the local data source.
 */
package search

import datasource.SearchHistoryLocalDataSource
import repository.SearchHistoryRepository

internal class SearchHistoryRepositoryImpl(
    private val searchHistoryLocalDataSource: SearchHistoryLocalDataSource,
) : SearchHistoryRepository {
    override suspend fun getHistory(userId: String) = searchHistoryLocalDataSource.getHistory(userId)

    override suspend fun addQuery(userId: String, query: String) = searchHistoryLocalDataSource.addQuery(userId, query)
}
