package app.products

import app.outcome.Result2
import app.search.results.Product

/**
 * The product catalog as the shopper sees it.
 */
interface ProductCatalog {
    suspend fun loadProductsByIds(ids: List<String>, shopperId: String): Result2<List<Product>>
}

/**
 * The catalog over the product catalog service, one product at a time and unpriced (the shopping list keeps
 * the prices it has); a product the service does not know is left out.
 */
class DefaultProductCatalog(private val productsInteractor: ProductsInteractor) : ProductCatalog {
    override suspend fun loadProductsByIds(ids: List<String>, shopperId: String): Result2<List<Product>> =
        Result2.Success(ids.mapNotNull { productsInteractor.getProduct(it, null).getOrNull() })
}
