/*
 * Wraps two calls on the same /api/account/eaiv path: a GET that sends no body, and a POST that
 * sends AgeVerificationAttributes as JSON. Both build a header map holding only the swiftlyerror
 * flag and leave the parameter map empty. Both mark the request as not requiring authentication
 * and return the helper's Result2 unchanged. The instance holds no state of its own, so the two
 * calls can be made in any order.
 */
package com.caltano.platform.swiftlyservice.consumer.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.consumer.model.AgeVerificationAttributes
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import swiftly.http.HttpClient

open class AccountEaivSelfApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    swiftlyError: Boolean = false,
    errorHandler: ErrorHandler,
    token: String? = null,
    shouldRefreshToken: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, swiftlyError, token, shouldRefreshToken) {

    /**
     * Uses request with a null body, so only the method, path and headers describe this GET.
     */
    open suspend fun ageVerificationResourceSelf(token: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableParams: MutableMap<String, List<String>> = mutableMapOf()
        // Each header is kept as a list and later joined with commas; with one entry, such as
        // listOf("true"), the sent value is just "true".
        localVariableHeaders["swiftlyerror"] = listOf(swiftlyError.toString())

        return request(RequestConfig(
                method = RequestMethod.GET,
                path = "/api/account/eaiv",
                headers = localVariableHeaders.mapValues { it.value.joinToString(",") },
                params = localVariableParams,
                requiresAuthentication = false
            ), null, token)
    }

    /**
     * A null body is passed on to jsonRequest as is; this method adds no check for it.
     */
    open suspend fun ageVerificationResourceVerify(body: AgeVerificationAttributes? = null, token: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableParams: MutableMap<String, List<String>> = mutableMapOf()
        localVariableHeaders["swiftlyerror"] = listOf(swiftlyError.toString())

        return jsonRequest(RequestConfig(
                method = RequestMethod.POST,
                path = "/api/account/eaiv",
                headers = localVariableHeaders.mapValues { it.value.joinToString(",") },
                params = localVariableParams,
                requiresAuthentication = false
            ), body, token)
    }
}
