/*
 * Starts a password reset by POSTing a ForgotPasswordRequest as JSON to
 * /api/account/forgotPassword. The call is marked as not requiring authentication and sends no
 * query parameters. It returns jsonRequest's Result2 unchanged.
 */
package com.caltano.platform.swiftlyservice.consumer.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.consumer.model.ForgotPasswordRequest
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import swiftly.http.HttpClient

open class AccountForgotPasswordApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    swiftlyError: Boolean = false,
    errorHandler: ErrorHandler,
    token: String? = null,
    shouldRefreshToken: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, swiftlyError, token, shouldRefreshToken) {

    open suspend fun accountResourceForgotPassword(body: ForgotPasswordRequest? = null, token: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableParams: MutableMap<String, List<String>> = mutableMapOf()
        // The header value comes from this call's swiftlyError argument, which defaults to false
        // and is sent as the text "false" or "true".
        localVariableHeaders["swiftlyerror"] = listOf(swiftlyError.toString())

        // token is forwarded as given, including null, together with the body.
        return jsonRequest(RequestConfig(
                method = RequestMethod.POST,
                path = "/api/account/forgotPassword",
                headers = localVariableHeaders.mapValues { it.value.joinToString(",") },
                params = localVariableParams,
                requiresAuthentication = false
            ), body, token)
    }
}
