package auth.state

import app.outcome.Result2
import errors.ApiError
import kotlinx.coroutines.flow.Flow
import shopping.list.AddResult
import shopping.list.ProductAttributes
import shopping.list.ShoppingList

/**
 * The shopping list as the product screens use it: follow it, add and remove products.
 */
interface ShoppingListGateway {
    fun isEnabled(): Boolean

    fun observeShoppingList(): Flow<ShoppingList>

    fun observeListErrors(): Flow<ApiError>

    fun maxListSize(): Int

    suspend fun addProduct(product: ProductAttributes, brandLandingPageId: String?): Result2<AddResult>

    suspend fun findListItemId(productId: String): String?

    suspend fun removeItem(itemId: String): Result2<Unit>
}
