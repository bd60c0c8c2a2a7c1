package app.products

import app.outcome.Result2
import app.search.results.Product
import app.search.results.ProductSearchResults

/** The product catalog as the product carousel and the product list read it. */
interface ProductsInteractor {
    /** The product [upc], priced at [storeId] when one is given. */
    suspend fun getProduct(upc: String, storeId: String?): Result2<Product>

    /** The products of [category], kept to [filters] (each "facet:value"), with the facets to refine them by. */
    suspend fun fetchProducts(category: String, filters: List<String>, orderedByBestMatch: Boolean, storeId: String?): Result2<ProductSearchResults>
}
