/*
 * Item prices held as text, in unit and total forms, with the discount and savings fields
 * nullable.
 */
package shop.cart.model

data class ItemPrice(
    val listPriceText: String,
    val discountPriceText: String?,
    val savingsText: String?,
    val totalListPriceText: String,
    val totalDiscountPriceText: String?,
    val totalSavingsText: String?,
)
