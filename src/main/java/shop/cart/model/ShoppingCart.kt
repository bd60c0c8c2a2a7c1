/*
 * Cart with an id, price totals, a summary and items; EMPTY has a blank id, blank list price text,
 * CartSummary(0) and no items.
 */
package shop.cart.model

data class ShoppingCart(
    val id: String,
    val price: CartPrice,
    val summary: CartSummary,
    val items: List<ShoppingCartItem>,
) {
    companion object {
        val EMPTY = ShoppingCart("", CartPrice(""), CartSummary(0), listOf())
    }
}
