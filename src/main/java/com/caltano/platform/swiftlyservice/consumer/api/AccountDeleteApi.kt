/*
 * Sends one POST to /api/account/delete through the inherited request helper and returns its
 * Result2 unchanged. The request is marked as not requiring authentication and carries no body or
 * query parameters. All constructor arguments go straight to BaseApiClient; the class keeps no
 * state of its own.
 */
package com.caltano.platform.swiftlyservice.consumer.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import swiftly.http.HttpClient

open class AccountDeleteApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    swiftlyError: Boolean = false,
    errorHandler: ErrorHandler,
    token: String? = null,
    shouldRefreshToken: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, swiftlyError, token, shouldRefreshToken) {

    /**
     * Builds a header map holding only the swiftlyerror flag and an empty parameter map, then
     * passes null as the body.
     */
    open suspend fun accountResourceDelete(token: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableParams: MutableMap<String, List<String>> = mutableMapOf()
        // The header takes this call's swiftlyError argument, which defaults to false, and sends
        // it as the text "true" or "false".
        localVariableHeaders["swiftlyerror"] = listOf(swiftlyError.toString())

        return request(RequestConfig(
                method = RequestMethod.POST,
                path = "/api/account/delete",
                headers = localVariableHeaders.mapValues { it.value.joinToString(",") },
                params = localVariableParams,
                requiresAuthentication = false
            ), null, token)
    }
}
