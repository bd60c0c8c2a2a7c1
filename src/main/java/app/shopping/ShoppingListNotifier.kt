/*
 * Declares the device's copy of the shopping list: a flow to observe it, steps to prepare and
 * clear it, and a save of a server response with its products.
 */
package app.shopping

import app.outcome.Result2
import app.search.results.Product
import com.caltano.platform.swiftlyservice.shoppinglist.model.ShoppingListResponse
import kotlinx.coroutines.flow.Flow
import shopping.list.ShoppingList

/**
 * The shopping list as stored on the device.
 */
interface ShoppingListNotifier {
    fun observe(): Flow<ShoppingList>

    suspend fun prepare()

    suspend fun clear()

    suspend fun save(response: ShoppingListResponse, products: List<Product>): Result2<Unit>
}
