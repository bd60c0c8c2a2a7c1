package com.caltano.platform.swiftlyservice.consumer.api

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
) : BaseApiClient(
    authorizedOperationWrapper = authorizedOperationWrapper,
    errorHandler = errorHandler,
    httpClient = httpClient,
    swiftlyError = swiftlyError,
    token = token,
    shouldRefreshToken = shouldRefreshToken
) {

    /**
     * Reads from the same path that ageVerificationResourceVerify posts to. Only the request
     * method tells the two calls apart, so changing either path alone splits them.
     */
    open suspend fun ageVerificationResourceSelf(token: String? = null, swiftlyError: Boolean = false): Result2 {
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableParams: MutableMap<String, List<String>> = mutableMapOf()
        // Always sent, as the string "true" or "false", taken from this call's argument.
        localVariableHeaders["swiftlyerror"] = listOf(swiftlyError.toString())

        return request(
            requestConfig = RequestConfig(
                method = RequestMethod.GET,
                path = "/api/account/eaiv",
                headers = localVariableHeaders,
                params = localVariableParams,
                requiresAuthentication = false
            ), body = null, token = token
        )
    }

    /**
     * Goes through jsonRequest because it carries a body, while the bodiless calls here use
     * request. The body defaults to null, so callers may omit it.
     */
    open suspend fun ageVerificationResourceVerify(body: AgeVerificationAttributes? = null, token: String? = null, swiftlyError: Boolean = false): Result2 {
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableParams: MutableMap<String, List<String>> = mutableMapOf()
        localVariableHeaders["swiftlyerror"] = listOf(swiftlyError.toString())

        return jsonRequest(
            requestConfig = RequestConfig(
                method = RequestMethod.POST,
                path = "/api/account/eaiv",
                headers = localVariableHeaders,
                params = localVariableParams,
                requiresAuthentication = false
            ), body = body, token = token
        )
    }
}
