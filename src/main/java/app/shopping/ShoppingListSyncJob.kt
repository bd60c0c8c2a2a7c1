package app.shopping

import app.outcome.Result2
import kotlinx.coroutines.flow.Flow
import shopping.list.AddResult
import shoppinglist.change.ListChange

/**
 * The changes made on the device that the server has not taken yet.
 */
interface ShoppingListSyncJob {
    fun observeChanges(): Flow<List<ListChange>>

    suspend fun enqueue(change: ListChange): Result2<AddResult>

    suspend fun applyChanges(changes: List<ListChange>)
}
