/*
 * Holds a shopping list's id together with its revision id.
 */
package app.shopping

data class ShoppingList(
  val id: String,
  val revisionId: String,
)
