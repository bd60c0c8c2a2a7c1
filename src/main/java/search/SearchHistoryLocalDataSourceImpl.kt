package search

import datasource.SearchHistoryLocalDataSource
import kotlinx.datetime.Clock

internal class SearchHistoryLocalDataSourceImpl(
    private val sharedDB: SearchHistoryDbHolder,
    private val clock: Clock,
    private val maxEntries: Int = 5,
) : SearchHistoryLocalDataSource
