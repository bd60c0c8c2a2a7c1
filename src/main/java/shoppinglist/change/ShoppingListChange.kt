package shoppinglist.change

import shopping.list.ListItem

/**
 * A change to a shopping list's items, made on the device before the server has it.
 */
interface ShoppingListChange {
    /** Applies the change to [shoppingListItems] and returns the list that results. */
    fun apply(shoppingListItems: MutableList<ListItem>): MutableList<ListItem>
}
