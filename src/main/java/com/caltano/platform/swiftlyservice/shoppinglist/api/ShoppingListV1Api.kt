/*
 * Wraps three authenticated calls on the v1 default shopping list: posting actions, posting a copy
 * request and reading the list. Every method takes the same path. It starts with an empty header
 * map and a query map holding only the swiftlyerror flag, builds a RequestConfig with the HTTP
 * method, a fixed path and requiresAuthentication set, then delegates to the inherited client. The
 * two POSTs send their optional bodies through jsonRequest, while the GET calls request with a
 * null body. The methods keep nothing between calls, so they need no particular order.
 */
package com.caltano.platform.swiftlyservice.shoppinglist.api

import app.outcome.Result2
import swiftly.http.ApiHttpResponse
import com.caltano.platform.swiftlyservice.shoppinglist.model.ShoppingListActionsRequest
import com.caltano.platform.swiftlyservice.shoppinglist.model.ShoppingListCopyRequest
import swiftly.http.HttpClient
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.BaseApiClient

/**
 * Arguments are passed to BaseApiClient unchanged but reordered: basePath, errorHandler and
 * httpClient come first, then the token refresh flag, tokenConfig and the wrapper flag.
 */
open class ShoppingListV1Api(basePath: AuthorizedOperationWrapper?, httpClient: HttpClient,  disableOperationTokenRefresh: Boolean = false, errorHandler: ErrorHandler, tokenConfig: String? = null, useAuthorizedOperationWrapper: Boolean = false) : BaseApiClient(basePath, errorHandler, httpClient, disableOperationTokenRefresh, tokenConfig, useAuthorizedOperationWrapper) {

    open suspend fun shoppingListApiV1ShoppingListsDefaultActionsPost(shoppingListActionsRequest: ShoppingListActionsRequest? = null, authorization: String? = null, swiftlyError: Boolean = false) : Result2<ApiHttpResponse> {
        // No headers are ever added, so the mapValues step below yields an empty map; had a header
        // held values a and b, it would be sent as "a,b".
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        // swiftlyError is turned into "true" or "false" and always included, so the server gets
        // the flag even when the caller does not set it.
        localVariableQuery["swiftlyerror"] = listOf(swiftlyError.toString())
        val localVariableConfig = RequestConfig(
            RequestMethod.POST,
            "/shopping-list/api/v1/shopping-lists/default/actions",
            headers = localVariableHeaders.mapValues { it.value.joinToString(",") },
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // A null shoppingListActionsRequest is still passed on, and jsonRequest decides what body
        // is sent for it.
        return jsonRequest(localVariableConfig, shoppingListActionsRequest, authorization)
    }

    open suspend fun shoppingListApiV1ShoppingListsDefaultCopyPost(shoppingListCopyRequest: ShoppingListCopyRequest? = null, authorization: String? = null, swiftlyError: Boolean = false) : Result2<ApiHttpResponse> {
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        localVariableQuery["swiftlyerror"] = listOf(swiftlyError.toString())
        val localVariableConfig = RequestConfig(
            RequestMethod.POST,
            "/shopping-list/api/v1/shopping-lists/default/copy",
            headers = localVariableHeaders.mapValues { it.value.joinToString(",") },
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // The copy request is optional in the same way, and a null value is handed to jsonRequest
        // as is.
        return jsonRequest(localVariableConfig, shoppingListCopyRequest, authorization)
    }

    open suspend fun shoppingListApiV1ShoppingListsDefaultGet(authorization: String? = null, swiftlyError: Boolean = false) : Result2<ApiHttpResponse> {
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        localVariableQuery["swiftlyerror"] = listOf(swiftlyError.toString())
        val localVariableConfig = RequestConfig(
            RequestMethod.GET,
            "/shopping-list/api/v1/shopping-lists/default",
            headers = localVariableHeaders.mapValues { it.value.joinToString(",") },
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // With no body, request only needs the config and the optional authorization value, which
        // the base client applies.
        return request(localVariableConfig, null, authorization)
    }
}
