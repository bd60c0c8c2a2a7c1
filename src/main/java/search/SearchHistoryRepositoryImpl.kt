package search

import datasource.SearchHistoryLocalDataSource
import repository.SearchHistoryRepository

internal class SearchHistoryRepositoryImpl(
    private val searchHistoryLocalDataSource: SearchHistoryLocalDataSource,
) : SearchHistoryRepository
