package shop.cart.model

/** A discount applied to a cart item. */
data class DiscountInfo(val title: String)
