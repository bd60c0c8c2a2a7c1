package app.shoppinglist

import shopping.list.ListItem
import shoppinglist.change.ListChange

/**
 * Enum listing all action types from app
 */
enum class ListActionType {
    ADD_WRITE_IN,
    ADD_PRODUCT,
    REMOVE,
    REPLACE_WITH_PRODUCT,
    UPDATE_TITLE,
    SET_COMPLETION,
    REORDER,
    UPDATE_QUANTITY;

    /**
     * The when has no else branch, so each new ListChange or ListItem subtype must be mapped here
     * before it compiles; AddItem splits by item kind.
     */
    companion object {

        /**
         * Method that maps the incoming action to its action type, choosing
         * ADD_PRODUCT / ADD_WRITE_IN by the kind of item added
         */
        fun toActionType(action: ListChange): ListActionType = when (action) {
            is ListChange.RemoveItem -> REMOVE
            is ListChange.ReorderItems -> REORDER
            is ListChange.ReplaceWithProduct -> REPLACE_WITH_PRODUCT
            is ListChange.SetCompletion -> SET_COMPLETION
            is ListChange.UpdateTitle -> UPDATE_TITLE
            is ListChange.UpdateQuantity -> UPDATE_QUANTITY
            is ListChange.AddItem -> when (action.item) {
                is ListItem.Product -> ADD_PRODUCT
                is ListItem.WriteIn -> ADD_WRITE_IN
            }
        }
    }
}
