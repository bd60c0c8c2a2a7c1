package app.products

import app.outcome.Result2
import app.search.results.Product

/** The product catalog as the product carousel reads it. */
interface ProductsInteractor {
    /** The product [upc], priced at [storeId] when one is given. */
    suspend fun getProduct(upc: String, storeId: String?): Result2<Product>

    /** The same product, as the product details screen asks for it. */
    suspend fun fetchProductDetails(productId: String, storeId: String?): Result2<Product> = getProduct(productId, storeId)

    /** The products on sale at [storeId] (the home store's row); [forceApi] asks the service, not a cache. */
    suspend fun fetchProducts(forceApi: Boolean, storeId: String): Result2<List<Product>>
}
