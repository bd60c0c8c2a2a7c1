/*
 * Serves product queries by delegating to the catalog repository, and can batch category fetches.
 * lookup, search, flag, refresh and update each pass straight through to the repository inside
 * withContext. productsByCategory logs an analytics start. When a ShareStrategy is given, it then
 * sends one request through the shared batcher; when the strategy is null, it fetches the single
 * category directly. It logs success only when the result succeeds. The batcher turns merged
 * arguments into one fetchProductsByCategories call and uses the merger to split the results.
 */
package products

import app.analytics.events.AnalyticsLogger
import com.caltano.platform.framework.batcher.ShareStrategy
import com.caltano.platform.framework.batcher.SharedBatcher
import app.config.AppConfigProvider
import app.coroutine.DispatchedCoroutineContext
import interactor.ProductsInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.outcome.Result2
import repository.ProductCatalog
import app.search.results.ProductSearchResults
import app.core.SystemTimeProvider
import kotlin.random.Random

class ProductByCategoryProvider(
    dispatcher: CoroutineDispatcher,
    private val productsRepository: ProductCatalog,
    private val configurationProvider: AppConfigProvider,
    systemTimeProvider: SystemTimeProvider,
    productByCategoryMultiplexer: ProductByCategoryArgsMerger,
    private val logger: AnalyticsLogger
) : DispatchedCoroutineContext(dispatcher),
    ProductsInteractor {

    /**
     * Built once per provider, so every productsByCategory call with a strategy goes through this
     * same batcher; its fetch lambda receives merged arguments whose filters, preview flag and
     * store come from the first request.
     */
    private val batcher: SharedBatcher<ProductByCategoryBatchedRequestArguments,
            ProductByCategorySingleRequestArguments, Result2<Map<String, ProductSearchResults>>, Result2<ProductSearchResults>> = SharedBatcher(
        dispatcher,
        systemTimeProvider,
        { args: ProductByCategoryBatchedRequestArguments ->
            productsRepository.fetchProductsByCategories(
                args.categoryId,
                args.isPreview,
                args.filters,
                args.storeId,
            )
        },
        productByCategoryMultiplexer,
    )

    private fun domainEvent(name: String): String = "Domain:$name"

    /**
     * Gives a decimal string from 0 to 999999, since the upper bound of nextInt is exclusive.
     */
    private fun randomTraceId(): String = Random.nextInt(0, 1000000).toString()

    override suspend fun lookup(
        id: String,
        storeId: String?
    ): Result2<ProductSearchResults> = withContext(coroutineContext) {
        productsRepository.lookup(id, storeId)
    }

    override suspend fun search(
        query: String,
        storeId: String?
    ): Result2<ProductSearchResults> = withContext(coroutineContext) {
        productsRepository.search(query, storeId)
    }

    override suspend fun flag(
        id: Boolean,
        storeId: String
    ): Result2<ProductSearchResults> = withContext(coroutineContext) {
        productsRepository.flag(id, storeId)
    }

    override suspend fun productsByCategory(
        categoryId: String,
        filters: List<String>?,
        isPreview: Boolean,
        storeId: String?,
        strategy: ShareStrategy?
    ): Result2<ProductSearchResults> = withContext(coroutineContext) {
        // The trace is started before the fetch and finished once the result succeeds.
        val event = domainEvent("getProductsByCategory")
        val traceId = randomTraceId()
        // The same event name, trace id and attributes are reused so the success entry pairs with
        // the start entry.
        val attributes = mapOf("categoryId" to categoryId)
        logger.trackStart(event, traceId, attributes)
        // A null strategy skips batching and falls through to the single-category repository call
        // below.
        val result = if (strategy != null) {
            batcher.request(
                ProductByCategorySingleRequestArguments(
                    categoryId,
                    filters,
                    isPreview,
                    storeId
                ),
                strategy,
            )
        } else {
            productsRepository.fetchProductsByCategory(
                categoryId,
                isPreview,
                filters,
                storeId
            )
        }
        // On failure no end event is logged; the value returned by onSuccess is the block's last
        // expression and so becomes the method's result.
        result.onSuccess {
            logger.trackSuccess(event, traceId, attributes)
        }
    }

    override suspend fun refresh(
        id: String,
        storeId: String
    ): Result2<ProductSearchResults> = withContext(coroutineContext) {
        productsRepository.refresh(id, storeId)
    }

    override suspend fun update(
        id: String,
        storeId: String?
    ): Result2<ProductSearchResults> = withContext(coroutineContext) {
        productsRepository.update(id, storeId)
    }
}
