package app.products

import app.outcome.Result2
import app.search.results.Product

/** The product catalog as the product carousel reads it. */
interface ProductsInteractor {
    /** The product [upc], priced at [storeId] when one is given. */
    suspend fun getProduct(upc: String, storeId: String?): Result2<Product>
}
