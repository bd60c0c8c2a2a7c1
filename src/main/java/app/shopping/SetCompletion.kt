/*
 * Holds a SetCompletion row: an id, an item id and a completion flag.
 */
package app.shopping

data class SetCompletion(
  val id: String,
  val itemId: String,
  val isCompleted: Boolean,
)
