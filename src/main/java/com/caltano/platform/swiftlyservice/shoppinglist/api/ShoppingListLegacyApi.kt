/*
 * Builds authenticated GET and PUT calls for the legacy default shopping list and hands them to
 * the inherited BaseApiClient. Each method makes a fresh query map holding only the swiftlyerror
 * flag. It wraps that map in a RequestConfig with a fixed path and requiresAuthentication set. The
 * base client then handles sending, the optional authorization value and wrapping the outcome in
 * Result2. The GET passes a null body to request, while the PUT sends its optional update request
 * through jsonRequest.
 */
package com.caltano.platform.swiftlyservice.shoppinglist.api

import app.outcome.Result2
import swiftly.http.ApiHttpResponse
import com.caltano.platform.swiftlyservice.shoppinglist.model.ShoppingListUpdateRequest
import swiftly.http.HttpClient
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.BaseApiClient

/**
 * Constructor arguments go to BaseApiClient unchanged but in another order: basePath,
 * errorHandler, httpClient, then the token and wrapper settings.
 */
open class ShoppingListLegacyApi(basePath: AuthorizedOperationWrapper?, httpClient: HttpClient,  disableOperationTokenRefresh: Boolean = false, errorHandler: ErrorHandler, tokenConfig: String? = null, useAuthorizedOperationWrapper: Boolean = false) : BaseApiClient(basePath, errorHandler, httpClient, disableOperationTokenRefresh, tokenConfig, useAuthorizedOperationWrapper) {

    open suspend fun shoppingListApiLegacyShoppingListsDefaultGet(authorization: String? = null, swiftlyError: Boolean = false) : Result2<ApiHttpResponse> {
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        // The Boolean is always sent as "true" or "false", so swiftlyerror=false appears even when
        // the caller keeps the default.
        localVariableQuery["swiftlyerror"] = listOf(swiftlyError.toString())
        val localVariableConfig = RequestConfig(
            RequestMethod.GET,
            "/shopping-list/api/legacy/shopping-lists/default",
            headers = localVariableHeaders.mapValues { it.value.joinToString(",") },
            query = localVariableQuery,
            requiresAuthentication = true
        )

        return request(localVariableConfig, null, authorization)
    }

    open suspend fun shoppingListApiLegacyShoppingListsDefaultPut(shoppingListUpdateRequest: ShoppingListUpdateRequest? = null, authorization: String? = null, swiftlyError: Boolean = false) : Result2<ApiHttpResponse> {
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        localVariableQuery["swiftlyerror"] = listOf(swiftlyError.toString())
        val localVariableConfig = RequestConfig(
            RequestMethod.PUT,
            "/shopping-list/api/legacy/shopping-lists/default",
            headers = localVariableHeaders.mapValues { it.value.joinToString(",") },
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // A null shoppingListUpdateRequest is still handed to jsonRequest, and the base client
        // decides what body, if any, goes out.
        return jsonRequest(localVariableConfig, shoppingListUpdateRequest, authorization)
    }
}
