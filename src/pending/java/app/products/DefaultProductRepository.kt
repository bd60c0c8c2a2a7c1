/*
 * Implements ProductCatalog by sending plain loads to ProductDataSource and searches to
 * SearchRepository. Both search calls turn the shouldLimitResults flag into a limit taken from the
 * app's product configuration, or null, and reshape the SearchResults they get back so that a
 * missing productResults becomes an empty ProductSearchResults. loadProductsWithSummaries chains
 * two data-source calls through Result2.flatMap.
 */
package app.products

import app.config.AppConfigProvider
import app.outcome.Result2
import app.outcome.flatMap
import app.outcome.map
import app.search.SearchRepository
import app.search.results.ProductSearchResults
import app.search2.SearchResults

class DefaultProductRepository(
    private val productsDataSource: ProductDataSource,
    private val searchRepository: SearchRepository,
    private val configurationProvider: AppConfigProvider,
) : ProductCatalog {

    /**
     * Falls back to an empty product list with every other field null when the search carried no
     * product results.
     */
    private fun response(it: SearchResults) = it.productResults ?: ProductSearchResults(emptyList(), null, null, null, null)

    /**
     * Applies the same fallback as response to each entry of a keyed result map, keeping the keys
     * unchanged.
     */
    private fun mapResponses(map: Map<String, SearchResults>) =
        map.mapValues { it.value.productResults ?: ProductSearchResults(emptyList(), null, null, null, null) }

    override suspend fun loadProductCategories(myFetchOnly: Boolean, languageCode: String) = productsDataSource.loadProductCategories(myFetchOnly, languageCode)

    override suspend fun fetchProductDetails(id: String, languageCode: String) = productsDataSource.fetchProductDetails(id, languageCode)

    override suspend fun loadProductsByIds(ids: List<String>, languageCode: String) = productsDataSource.loadProductsByIds(ids, languageCode)
    /**
     * With shouldLimitResults true the limit is productCategoryPreviewSize; with false, null is
     * passed as the limit.
     */
    override suspend fun searchProducts(text: String, shouldLimitResults: Boolean, currentCategoryIds: List<String>, languageCode: String) = searchRepository
        .searchProducts(
            text = text,
            limit = if (shouldLimitResults) configurationProvider.productsConfiguration.productCategoryPreviewSize else null,
            currentCategoryIds = currentCategoryIds,
            languageCode = languageCode
        )
        .map { response(it) }

    /**
     * Loads a list of product IDs first, then fetches those products; an empty ID list returns
     * Success(emptyList()) without a second data-source call.
     */
    override suspend fun loadProductsWithSummaries(id: String, languageCode: String) = productsDataSource.loadProductsWithSummaries(id, languageCode)
        .flatMap { ids ->
            if (ids.isEmpty()) Result2.Success(emptyList())
            else productsDataSource.loadProductsByIds(ids, languageCode)
        }

    /**
     * Same limit rule as searchProducts, but the result is a map whose values each get the
     * empty-results fallback.
     */
    override suspend fun searchProductScores(
        ids: List<String>,
        shouldLimitResults: Boolean,
        currentCategoryIds: List<String>,
        languageCode: String
    ) = searchRepository
        .searchProductScores(
            ids = ids,
            limit = if (shouldLimitResults) configurationProvider.productsConfiguration.productCategoryPreviewSize else null,
            currentCategoryIds = currentCategoryIds,
            languageCode = languageCode
        )
        .map { mapResponses(it) }

    override suspend fun loadOrders(ids: String, languageCode: String) = productsDataSource.loadOrders(ids, languageCode)

    override suspend fun loadProductHistory(id: String, languageCode: String) = productsDataSource.loadProductHistory(id, languageCode)
}
