package app.cart

import app.outcome.Result2
import cartapi.CartManager
import errors.ApiError
import kotlinx.coroutines.flow.Flow
import model.QuantityChangeType
import shop.cart.model.ShoppingCart
import shop.cart.model.ShoppingCartItem

/** The cart as the product cards use it: the cart manager's members under the cards' names. */
interface CartInteractor : CartManager {
    fun isEnabled(): Boolean = isEcommerceEnabled2()

    suspend fun observeCart(): Flow<ShoppingCart> = getCartState()

    suspend fun observeQuantityErrors(): Flow<ApiError> = getEvents()

    suspend fun refresh(): Result2<Unit> = observeCartItems().map { }

    /** Adds one of the product to the shopper's cart at the store. */
    suspend fun addToCart(storeId: String, productId: String): Result2<ShoppingCart> = fetchQuantityUpdate(storeId, productId)

    suspend fun updateQuantity(item: ShoppingCartItem, change: QuantityChangeType): Result2<ShoppingCart> =
        validateQuantityChange(item, change)

    suspend fun updateQuantityBatched(item: ShoppingCartItem, change: QuantityChangeType) = changeQuantity(item, change)
}
