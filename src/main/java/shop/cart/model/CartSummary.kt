package shop.cart.model

/** The cart's totals other than prices. */
data class CartSummary(val itemCount: Int)
