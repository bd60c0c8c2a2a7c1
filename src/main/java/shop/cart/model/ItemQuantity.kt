/*
 * The selected quantity with its step and bounds, all held as strings.
 */
package shop.cart.model

data class ItemQuantity(
    val selected: String,
    val unitOfMeasureText: String,
    val incrementBy: String,
    val minimumAllowed: String,
    val maximumAllowed: String,
)
