/*
 * One cart line tying a product to its quantity and prices, with an optional note and an optional
 * discount.
 */
package shop.cart.model

data class ShoppingCartItem(
    val id: String,
    val productId: String,
    val title: String,
    val imageUrl: String,
    val quantity: ItemQuantity,
    val note: String?,
    val price: ItemPrice,
    val discount: DiscountInfo?,
)
