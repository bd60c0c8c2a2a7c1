package app.products

import app.outcome.Result2
import com.caltano.platform.framework.batcher.ShareStrategy
import app.search.results.Product
import app.search.results.ProductSearchResults

/** The product catalog as the product carousel and the product list read it. */
interface ProductsInteractor {
    /** The product [upc], priced at [storeId] when one is given. */
    suspend fun getProduct(upc: String, storeId: String?): Result2<Product>

    /** The same product, as the product details screen asks for it. */
    suspend fun fetchProductDetails(productId: String, storeId: String?): Result2<Product> = getProduct(productId, storeId)

    /** The products on sale at [storeId] (the home store's row); [forceApi] asks the service, not a cache. */
    suspend fun fetchProducts(forceApi: Boolean, storeId: String): Result2<List<Product>>

    /** The products of [category], kept to [filters] (each "facet:value"), with the facets to refine them by. */
    suspend fun fetchProducts(category: String, filters: List<String>, orderedByBestMatch: Boolean, storeId: String?): Result2<ProductSearchResults>

    /**
     * The first products of the category [streamId], as a category's preview row asks for them: from its start
     * (no [offset]), one request each (a share strategy would batch them, but nothing here batches).
     */
    suspend fun getProducts(
        streamId: String,
        offset: String?,
        offsetEnabled: Boolean,
        storeId: String?,
        requestedShareStrategy: ShareStrategy?,
    ): Result2<ProductSearchResults> = fetchProducts(streamId, emptyList(), false, storeId)
}
