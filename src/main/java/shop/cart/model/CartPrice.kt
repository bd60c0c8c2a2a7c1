/*
 * Cart totals held as display text; the discount and savings totals default to null.
 */
package shop.cart.model

data class CartPrice(
    val totalListPriceText: String,
    val totalDiscountPriceText: String? = null,
    val totalSavingsText: String? = null,
)
