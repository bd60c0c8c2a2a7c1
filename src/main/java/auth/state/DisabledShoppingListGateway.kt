/*
 * Used when the shopping list is switched off: every read reports an empty list, and both writes
 * fail with ApiError.FeatureDisabled. Callers can therefore use it like the enabled gateway, with
 * no separate branch for the off case.
 */
package auth.state

import app.outcome.Result2
import errors.ApiError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import shopping.list.AddResult
import shopping.list.ProductAttributes
import shopping.list.ShoppingList

/**
 * The gateway when the configuration turns the shopping list off: an empty list that takes nothing.
 */
class DisabledShoppingListGateway : ShoppingListGateway {
    override fun isEnabled(): Boolean = false

    /**
     * Emits ShoppingList.EMPTY once, and then the flow completes.
     */
    override fun observeShoppingList(): Flow<ShoppingList> = flowOf(ShoppingList.EMPTY)

    /**
     * Completes without emitting, so collectors never receive an error.
     */
    override fun observeListErrors(): Flow<ApiError> = emptyFlow()

    override fun maxListSize(): Int = 0

    override suspend fun addProduct(product: ProductAttributes, brandLandingPageId: String?): Result2<AddResult> =
        Result2.Failure(ApiError.FeatureDisabled)

    /**
     * No product is ever found, since the list holds none.
     */
    override suspend fun findListItemId(productId: String): String? = null

    override suspend fun removeItem(itemId: String): Result2<Unit> = Result2.Failure(ApiError.FeatureDisabled)
}
