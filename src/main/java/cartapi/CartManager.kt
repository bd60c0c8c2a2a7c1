/*
 * Declares the cart operations the product screens call: whether e-commerce is on, the cart as a
 * state flow alongside a flow of API errors, and fetching, validating and applying quantity
 * changes for one cart item.
 */
package cartapi

import app.outcome.Result2
import errors.ApiError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import model.QuantityChangeType
import shop.cart.model.ShoppingCart
import shop.cart.model.ShoppingCartItem

/** The cart as the product screens change it. */
interface CartManager {
    fun isEcommerceEnabled2(): Boolean

    suspend fun getCartState(): StateFlow<ShoppingCart>

    suspend fun getEvents(): Flow<ApiError>

    suspend fun observeCartItems(): Result2<ShoppingCart>

    suspend fun fetchQuantityUpdate(storeId: String, productId: String): Result2<ShoppingCart>

    suspend fun validateQuantityChange(shoppingCartItem: ShoppingCartItem, quantityChangeType: QuantityChangeType): Result2<ShoppingCart>

    /**
     * Unlike validateQuantityChange, this returns no result.
     */
    suspend fun changeQuantity(shoppingCartItem: ShoppingCartItem, quantityChangeType: QuantityChangeType)
}
