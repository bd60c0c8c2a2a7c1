/*
 * Declares the server calls on the shopping list: copying a shopper's list by id, applying changes
 * against a revision, and fetching the list, each returning a Result2.
 */
package app.shopping

import app.outcome.Result2
import com.caltano.platform.swiftlyservice.shoppinglist.model.ShoppingListResponse
import shoppinglist.change.ListChange

/**
 * The shopper's shopping list on the server.
 */
interface ShoppingListRepository {
    suspend fun copyList(shopperId: String, listId: String): Result2<ShoppingListResponse>

    suspend fun applyChanges(revision: String, changes: List<ListChange>): Result2<Unit>

    suspend fun fetchList(): Result2<ShoppingListResponse>
}
