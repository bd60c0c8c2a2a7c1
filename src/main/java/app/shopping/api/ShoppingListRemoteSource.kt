package app.shopping.api

import app.outcome.Result2
import errors.ApiError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import shopping.list.AddResult
import shopping.list.ProductAttributes
import shopping.list.ShoppingList

/**
 * The shopping list with the device's pending changes laid over it, kept in step with the server.
 */
interface ShoppingListRemoteSource {
    val state: StateFlow<ShoppingList>

    val count: Int

    val eventFlow: Flow<ApiError>

    val items: Flow<Result2<Unit>>

    suspend fun addItem(product: ProductAttributes): Result2<AddResult>

    suspend fun removeItem(itemId: String): Result2<Unit>

    suspend fun clearLocalCache()

    suspend fun refresh(): Result2<Unit>

    suspend fun fetchProducts(shopperNumber: String?): Result2<Unit>
}
