package cartapi

import app.outcome.Result2
import shop.cart.model.ShoppingCart

/** The shopper's cart on the server; each call answers with the whole cart. */
interface CartRepository {
    suspend fun observeCart(): Result2<ShoppingCart>

    suspend fun fetchCartUpdate(storeId: String, productId: String): Result2<ShoppingCart>

    suspend fun saveQuantity(itemId: String, quantity: String): Result2<ShoppingCart>
}
