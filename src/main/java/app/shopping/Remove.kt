/*
 * Holds one Remove row: its own id and an item id.
 */
package app.shopping

data class Remove(
  val id: String,
  val itemId: String,
)
