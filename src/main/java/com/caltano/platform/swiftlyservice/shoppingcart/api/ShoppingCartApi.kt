/*
 * Exposes the shopping-cart service's default-cart endpoints as suspend calls, each returning a
 * Result2<ApiHttpResponse>. Every method builds empty header and query maps and sets the
 * "swiftlyerror" header from its flag. It then fills a RequestConfig with the HTTP method, the
 * path (with itemId substituted where the path needs it) and requiresAuthentication set to true.
 * It hands that config to BaseApiClient along with the optional token. Calls without a body go
 * through request with a null body, and calls that take a model go through jsonRequest. The
 * methods share nothing but what the constructor passed to the base class, so they can be called
 * in any order.
 */
package com.caltano.platform.swiftlyservice.shoppingcart.api

import swiftly.http.ApiHttpResponse
import com.caltano.platform.swiftlyservice.shoppingcart.model.AddItemRequest
import com.caltano.platform.swiftlyservice.shoppingcart.model.ItemNoteRequest
import com.caltano.platform.swiftlyservice.shoppingcart.model.UpdateItemQuantityRequest
import swiftly.http.HttpClient
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.RequestConfig
import app.outcome.Result2

/**
 * Constructor arguments go straight to BaseApiClient in its own order: wrapper, error handler,
 * HTTP client, auth flag, base path, debug flag; no method here reads them directly.
 */
open class ShoppingCartApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    requiresAuth: Boolean = false,
    errorHandler: ErrorHandler,
    basePath: String? = null,
    isDebug: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, requiresAuth, basePath, isDebug) {

    /**
     * Deletes the default shopping cart.
     */
    open suspend fun shoppingCartApiV1ShoppingCartsDefaultDelete(token: String? = null, swiftlyError: kotlin.Boolean = false, ): Result2<ApiHttpResponse> {

        // Headers are held as lists of values so one name could carry several; they are flattened
        // to single strings when the config is built.
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        // No endpoint here takes query parameters, so this map stays empty and is passed only
        // because RequestConfig asks for one.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()

        // The flag is sent as the text "true" or "false" on every call, so even the default false
        // still produces the header.
        localVariableHeaders["swiftlyerror"] = listOf(swiftlyError.toString())
        // Each config sets requiresAuthentication to true whatever the constructor's requiresAuth
        // was; mapValues joins each list with commas, so ["false"] becomes "false" and ["a","b"]
        // would become "a,b".
        val localVariableConfig = RequestConfig(
            method = RequestMethod.DELETE,
            path = "/shopping-cart/api/v1/shopping-carts/default",
            query = localVariableQuery,
            headers = localVariableHeaders.mapValues { it.value.joinToString(",") },
            requiresAuthentication = true,
        )

        // A delete carries no body, so null goes to request; the caller's token, possibly null, is
        // passed on for the base class to use.
        return request(localVariableConfig, null, token)
    }

    /**
     * Fetches the default shopping cart.
     */
    open suspend fun shoppingCartApiV1ShoppingCartsDefaultGet(token: String? = null, swiftlyError: kotlin.Boolean = false, ): Result2<ApiHttpResponse> {

        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()

        localVariableHeaders["swiftlyerror"] = listOf(swiftlyError.toString())
        // Same header, path and auth setup as the delete above; only the method differs, so
        // fetching and deleting share one URL.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/shopping-cart/api/v1/shopping-carts/default",
            query = localVariableQuery,
            headers = localVariableHeaders.mapValues { it.value.joinToString(",") },
            requiresAuthentication = true,
        )

        return request(localVariableConfig, null, token)
    }

    /**
     * Removes an item from the default shopping cart.
     */
    open suspend fun shoppingCartApiV1ShoppingCartsDefaultItemsItemIdDelete(itemId: kotlin.String, token: String? = null, swiftlyError: kotlin.Boolean = false, ): Result2<ApiHttpResponse> {

        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()

        localVariableHeaders["swiftlyerror"] = listOf(swiftlyError.toString())
        // The itemId placeholder is swapped by plain string replacement, so itemId "abc" gives
        // /shopping-cart/api/v1/shopping-carts/default/items/abc.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.DELETE,
            path = "/shopping-cart/api/v1/shopping-carts/default/items/{itemId}".replace("{"+"itemId"+"}", itemId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders.mapValues { it.value.joinToString(",") },
            requiresAuthentication = true,
        )

        return request(localVariableConfig, null, token)
    }

    /**
     * Sets the note of an item in the default shopping cart.
     */
    open suspend fun shoppingCartApiV1ShoppingCartsDefaultItemsItemIdNotePut(itemId: kotlin.String, itemNoteRequest: ItemNoteRequest? = null, token: String? = null, swiftlyError: kotlin.Boolean = false, ): Result2<ApiHttpResponse> {

        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()

        localVariableHeaders["swiftlyerror"] = listOf(swiftlyError.toString())
        // Same itemId substitution as the item delete, with "/note" following the id.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.PUT,
            path = "/shopping-cart/api/v1/shopping-carts/default/items/{itemId}/note".replace("{"+"itemId"+"}", itemId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders.mapValues { it.value.joinToString(",") },
            requiresAuthentication = true,
        )

        // jsonRequest takes the body model, which defaults to null; what happens to a null body is
        // up to the base class.
        return jsonRequest(localVariableConfig, itemNoteRequest, token)
    }

    /**
     * Update Item Quantity in Shopping Cart
     */
    open suspend fun shoppingCartApiV1ShoppingCartsDefaultItemsItemIdQuantityPut(itemId: kotlin.String, updateItemQuantityRequest: UpdateItemQuantityRequest? = null, token: String? = null, swiftlyError: kotlin.Boolean = false, ): Result2<ApiHttpResponse> {

        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()

        localVariableHeaders["swiftlyerror"] = listOf(swiftlyError.toString())
        // Quantity has its own sub-path, so a note and a quantity for one item are set by separate
        // PUT calls.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.PUT,
            path = "/shopping-cart/api/v1/shopping-carts/default/items/{itemId}/quantity".replace("{"+"itemId"+"}", itemId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders.mapValues { it.value.joinToString(",") },
            requiresAuthentication = true,
        )

        // As with the note, the request model goes to jsonRequest as the body and defaults to
        // null.
        return jsonRequest(localVariableConfig, updateItemQuantityRequest, token)
    }

    /**
     * Adds an item to the default shopping cart.
     */
    open suspend fun shoppingCartApiV1ShoppingCartsDefaultItemsPost(addItemRequest: AddItemRequest? = null, token: String? = null, swiftlyError: kotlin.Boolean = false, ): Result2<ApiHttpResponse> {

        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()

        localVariableHeaders["swiftlyerror"] = listOf(swiftlyError.toString())
        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/shopping-cart/api/v1/shopping-carts/default/items",
            query = localVariableQuery,
            headers = localVariableHeaders.mapValues { it.value.joinToString(",") },
            requiresAuthentication = true,
        )

        // POST targets the items collection rather than one item, so no id is substituted and the
        // new item's details travel only in the AddItemRequest body.
        return jsonRequest(localVariableConfig, addItemRequest, token)
    }
}
