package app.products

import app.outcome.Result2
import app.search.results.Product

/**
 * The product catalog as the shopper sees it.
 */
interface ProductCatalog {
    suspend fun loadProductsByIds(ids: List<String>, shopperId: String): Result2<List<Product>>
}
