/*
 * Holds one stored UpdateQuantity row: its id, itemId and quantity.
 */
package app.shopping

public data class UpdateQuantity(
  public val id: String,
  public val itemId: String,
  public val quantity: Double,
)
