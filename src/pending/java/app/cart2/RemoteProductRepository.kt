/*
 * Implements ProductRepository by passing each of its three calls, with their store, page and
 * query arguments, unchanged to the CartService and returning the service's result.
 */
package app.cart2

import app.productdata.CartService
import app.productdata.ProductRepository

class RemoteProductRepository(private val remoteDataSource: CartService) : ProductRepository {
    override suspend fun fetchPage(storeId: String, pageId: String) = remoteDataSource.fetchPage(storeId, pageId)

    override suspend fun fetchCategories() = remoteDataSource.fetchCategories()

    override suspend fun searchProducts(storeId: String, query: String) = remoteDataSource.searchProducts(storeId, query)
}
