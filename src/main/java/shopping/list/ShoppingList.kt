/*
 * A list with its id, revision id and ordered items.
 */
package shopping.list

data class ShoppingList(
    val id: String,
    val revisionId: String,
    val items: List<ListItem>,
) {

    companion object {
        /**
         * Placeholder with blank ids and no items.
         */
        val EMPTY = ShoppingList(
            id = "",
            revisionId = "",
            items = emptyList(),
        )
    }
}
