/*
 * Implements the shopping-list repository over the generated HTTP API client, with operations to
 * copy, fetch and apply changes to the default list. Each operation sends one request, then
 * decodes the raw response body into the API model using the lenient `json` instance. Exceptions
 * thrown while decoding become `ApiError.ParseError` failures. `applyChanges` turns each
 * `ListChange` into an `ActionRequest` through `toActionRequest` and `actionType`, sends them
 * together with a revision, and reduces the per-action results to one outcome.
 */
package shoppinglist

import errors.ApiError
import app.outcome.Result2
import app.shopping.ShoppingListRepository
import com.caltano.platform.swiftlyservice.shoppinglist.api.ShoppingListV1Api
import com.caltano.platform.swiftlyservice.shoppinglist.model.ActionRequest
import com.caltano.platform.swiftlyservice.shoppinglist.model.ActionRequestAttributes
import com.caltano.platform.swiftlyservice.shoppinglist.model.ActionRequestItem
import com.caltano.platform.swiftlyservice.shoppinglist.model.ActionResult
import com.caltano.platform.swiftlyservice.shoppinglist.model.ActionType
import com.caltano.platform.swiftlyservice.shoppinglist.model.ItemRequestAttributes
import com.caltano.platform.swiftlyservice.shoppinglist.model.ResultType
import com.caltano.platform.swiftlyservice.shoppinglist.model.ShoppingListActionsRequest
import com.caltano.platform.swiftlyservice.shoppinglist.model.ShoppingListActionsResponse
import com.caltano.platform.swiftlyservice.shoppinglist.model.ShoppingListCopyRequest
import com.caltano.platform.swiftlyservice.shoppinglist.model.ShoppingListResponse
import kotlinx.serialization.json.Json
import shopping.list.ListItem
import shoppinglist.change.ListChange

/**
 * Ignoring unknown keys lets decoding succeed when the server returns fields the model classes do
 * not declare.
 */
private val json = Json { ignoreUnknownKeys = true }

class ShoppingListRepository2(
    private val shoppingListApi: ShoppingListV1Api,
) : ShoppingListRepository {

    /**
     * Builds a copy request naming the source list and source shopper, and returns the decoded
     * list returned by the server.
     */
    override suspend fun copyList(
        shopperId: String,
        listId: String,
    ): Result2<ShoppingListResponse> {
        val response = shoppingListApi.shoppingListApiV1ShoppingListsDefaultCopyPost(
            ShoppingListCopyRequest(
                fromShoppingListId = listId,
                fromShopperId = shopperId
            )
        )
        // A body that cannot be parsed is reported as a failure.
        return try {
            response.map { json.decodeFromString<ShoppingListResponse>(it.body ?: "") }
        } catch (e: Exception) {
            Result2.Failure(ApiError.ParseError(e))
        }
    }

    override suspend fun applyChanges(
        revision: String,
        changes: List<ListChange>,
    ): Result2<Unit> {
        // All changes go out in one request, in the order of `changes`, under a single `revision`.
        val response = shoppingListApi.shoppingListApiV1ShoppingListsDefaultActionsPost(
            ShoppingListActionsRequest(
                revision = revision,
                actions = changes.map { it.toActionRequest() }
            )
        )
        val actionResponse: Result2<ShoppingListActionsResponse> = try {
            response.map { json.decodeFromString<ShoppingListActionsResponse>(it.body ?: "") }
        } catch (e: Exception) {
            Result2.Failure(ApiError.ParseError(e))
        }

        // Starting from Success, each FAILED result whose failure code is "max-list-size-exceeded"
        // replaces the accumulator with a Failure; every other result keeps the accumulator as it
        // is. For example, the results [SUCCEEDED, FAILED(other code)] give Success, while
        // [FAILED(max-list-size-exceeded), SUCCEEDED] give Failure. Failures with other codes are
        // therefore not reported to the caller.
        return actionResponse.flatMap { shoppingListActionsResponse ->
            shoppingListActionsResponse.actionResults.fold<ActionResult, Result2<Unit>>(
                Result2.Success(Unit)
            ) { acc, response ->
                if (response.result == ResultType.FAILED) {
                    if (response.failure?.failureCode == "max-list-size-exceeded") {
                        // The HTTP call itself succeeded, so `code` is 200, and the server's
                        // failure code is carried in `errorCode`.
                        Result2.Failure(
                            ApiError.HttpApiError(
                                code = 200,
                                errorCode = response
                                    .failure
                                    ?.failureCode,
                                errorUid = null,
                                requestId = null,
                                body = null,
                            )
                        )
                    } else acc
                } else acc
            }
        }
    }

    /**
     * Fetches the default list and decodes the body in the same way as `copyList`.
     */
    override suspend fun fetchList(): Result2<ShoppingListResponse> {
        val response = shoppingListApi.shoppingListApiV1ShoppingListsDefaultGet()
        return try {
            response.map { json.decodeFromString<ShoppingListResponse>(it.body ?: "") }
        } catch (e: Exception) {
            Result2.Failure(ApiError.ParseError(e))
        }
    }

    /**
     * The `when` covers every `ListChange` subtype, and each branch sets `correlationId` and
     * `action`. Beyond that, each branch fills only the fields its action uses: `key` for actions
     * that target an item, `item` for additions, `itemOrder` for reordering, `attributes` for
     * product replacement, and `title` for title updates.
     */
    private fun ListChange.toActionRequest(): ActionRequest = when (this) {
        is ListChange.AddItem -> ActionRequest(
            correlationId = correlationId,
            action = actionType,
            key = item.id,
            item = ActionRequestItem(
                title = item.title,
                attributes = item.itemAttributes,
            )
        )

        is ListChange.RemoveItem -> ActionRequest(
            correlationId = correlationId,
            action = actionType,
            key = itemId
        )

        is ListChange.ReorderItems -> ActionRequest(
            correlationId = correlationId,
            action = actionType,
            itemOrder = idsOrder
        )

        is ListChange.ReplaceWithProduct -> ActionRequest(
            correlationId = correlationId,
            action = actionType,
            key = product.id,
            attributes = ActionRequestAttributes(
                productId = product.productId
            ),
        )

        is ListChange.SetCompletion -> ActionRequest(
            correlationId = correlationId,
            action = actionType,
            key = itemId
        )

        is ListChange.UpdateTitle -> ActionRequest(
            correlationId = correlationId,
            action = actionType,
            key = itemId,
            title = title
        )

        is ListChange.UpdateQuantity -> ActionRequest(
            correlationId = correlationId,
            action = actionType,
            key = itemId
        )
    }

    /**
     * Maps each change to its API action type. `SetCompletion` is the only change whose type
     * depends on its data: `isCompleted = true` yields SET_ITEM_COMPLETED and `false` yields
     * SET_ITEM_ACTIVE.
     */
    private val ListChange.actionType: ActionType
        get() = when (this) {
            is ListChange.AddItem -> ActionType.ADD_ITEM
            is ListChange.RemoveItem -> ActionType.DELETE_ITEM
            is ListChange.SetCompletion ->
                if (isCompleted) {
                    ActionType.SET_ITEM_COMPLETED
                } else ActionType.SET_ITEM_ACTIVE
            is ListChange.ReplaceWithProduct -> ActionType.UPDATE_ITEM_ATTRIBUTES
            is ListChange.UpdateTitle -> ActionType.UPDATE_ITEM_TITLE
            is ListChange.ReorderItems -> ActionType.CHANGE_ITEM_ORDER
            is ListChange.UpdateQuantity -> ActionType.UPDATE_ITEM_TITLE
        }


    /**
     * Write-in items send no attributes, so the request's `attributes` is null; product items send
     * their product id.
     */
    private val ListItem.itemAttributes: ItemRequestAttributes?
        get() = when (this) {
            is ListItem.WriteIn -> null
            is ListItem.Product -> toItemAttributes()
        }

    private fun ListItem.Product.toItemAttributes(): ItemRequestAttributes {
        return ItemRequestAttributes(
            productId = productId
        )
    }
}
