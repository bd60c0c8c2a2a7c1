/*
 * Runs the search screens' queries and history: history calls go to the repository under the
 * session's user id, with any exception returned as Failure(ExceptionError), and searches go to
 * the data source with a list of search types chosen per method.
 */
package app.search

import app.auth.api.SessionInteractor2
import app.config.AppConfigProvider
import app.config.SearchType
import app.search2.SearchResults
import search.datasource.SearchDataSource
import app.outcome.Result2
import errors.ApiError
import repository.SearchHistoryRepository

/**
 * The history is kept per shopper; an anonymous shopper's under the empty id.
 */
internal class DefaultSearchInteractor(
    private val searchHistoryRepository: SearchHistoryRepository,
    private val sessionInteractor: SessionInteractor2,
    private val searchDataSource: SearchDataSource,
    private val configurationProvider: AppConfigProvider,
) : SearchInteractor {

    /**
     * No auth data or no user id becomes the empty string, so all signed-out shoppers read and
     * write one history.
     */
    private fun userId() = sessionInteractor.authData?.userId.orEmpty()

    override suspend fun getHistory(): Result2<List<Pair<String, Any?>>> = runCatching {
        searchHistoryRepository.getHistory(userId())
    }.fold({ Result2.Success(it) }, { Result2.Failure(ApiError.ExceptionError(it)) })

    override suspend fun addItemToHistory(query: String): Result2<Boolean> = runCatching {
        searchHistoryRepository.addQuery(userId(), query)
    }.fold({ Result2.Success(it) }, { Result2.Failure(ApiError.ExceptionError(it)) })

    /**
     * Only this method asks for the types the configuration supports; the others pass fixed lists
     * whatever the configuration says.
     */
    override suspend fun search(query: String, filters: List<String>, storeId: String?): Result2<SearchResults> =
        searchDataSource.search(query, filters, storeId, configurationProvider.searchConfiguration.supportSearchTypes)

    /**
     * Combined means products and coupons, in that order, in one request.
     */
    override suspend fun searchCombined(query: String, filters: List<String>, storeId: String?): Result2<SearchResults> =
        searchDataSource.search(query, filters, storeId, listOf(SearchType.Products, SearchType.Coupons))

    override suspend fun searchProducts(query: String, filters: List<String>, storeId: String?): Result2<SearchResults> =
        searchDataSource.search(query, filters, storeId, listOf(SearchType.Products))

    override suspend fun searchCoupons(query: String, filters: List<String>, storeId: String?): Result2<SearchResults> =
        searchDataSource.search(query, filters, storeId, listOf(SearchType.Coupons))
}
