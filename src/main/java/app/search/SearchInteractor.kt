package app.search

import app.outcome.Result2
import app.search2.SearchResults

/**
 * The search screens' interactor, as SearchHistoryViewModel calls it: the shopper's recent queries,
 * newest first (each the shown query and its time stamp), and a query recorded in them; and as
 * SearchResultsViewModel calls it: a query's products and coupons, kept to the selected filters.
 */
interface SearchInteractor {
    suspend fun getHistory(): Result2<List<Pair<String, Any?>>>

    /** Success(true) when the history changed. */
    suspend fun addItemToHistory(query: String): Result2<Boolean>

    /** The search types that the configuration supports. */
    suspend fun search(query: String, filters: List<String>, storeId: String?): Result2<SearchResults>

    suspend fun searchCombined(query: String, filters: List<String>, storeId: String?): Result2<SearchResults>

    suspend fun searchProducts(query: String, filters: List<String>, storeId: String?): Result2<SearchResults>

    suspend fun searchCoupons(query: String, filters: List<String>, storeId: String?): Result2<SearchResults>
}
