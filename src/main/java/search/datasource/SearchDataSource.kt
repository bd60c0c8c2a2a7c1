package search.datasource

import app.outcome.Result2
import app.config.SearchType
import app.search2.SearchResults

/** The search service, as search.SearchRepository implements it. */
internal interface SearchDataSource {
    /** The products of a category, kept to [filters] (each "facet:value"), matching [searchText]. */
    suspend fun searchProductsByCategory(categoryId: String, limit: Int?, filters: List<String>?, searchText: String): Result2<SearchResults>

    /** The same for several categories at once, by category. */
    suspend fun searchCategoriesGrouped(categoryIds: List<String>, limit: Int?, filters: List<String>?, searchText: String): Result2<Map<String, SearchResults>>

    /** The products and coupons (as [types] asks) matching [query], kept to [filters], priced at [storeId]. */
    suspend fun search(query: String, filters: List<String>, storeId: String?, types: List<SearchType>): Result2<SearchResults>
}
