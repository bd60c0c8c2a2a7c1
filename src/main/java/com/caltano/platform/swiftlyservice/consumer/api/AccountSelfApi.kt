/*
 * Reads the current account's details with a GET to /api/account. The method builds a
 * RequestConfig with a query that holds only swiftlyerror and an empty header map. It then passes
 * that config, a null body and the optional authorization string to the inherited request method
 * and returns its Result2 unchanged.
 */
package com.caltano.platform.swiftlyservice.consumer.api

import swiftly.http.ApiHttpResponse
import swiftly.http.HttpClient
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.BaseApiClient
import app.outcome.Result2

/**
 * The constructor holds no state of its own; every argument goes straight to BaseApiClient.
 */
@Suppress("CyclomaticComplexMethod", "LongMethod", "TooManyFunctions")
open class AccountSelfApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    isDebug: Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    withCredentials: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, isDebug, baseUrl, withCredentials) {
    /*
    Get Account Details
    */
    open suspend fun accountResourceSelf(
        swiftlyAuthorization: String? = null,
        swiftlyError: Boolean = false
    ): Result2<ApiHttpResponse> {
        val requestConfig = RequestConfig(
                method = RequestMethod.GET,
                path = "/api/account",
        query = mutableMapOf<String, List<String>>().apply {
                    
                    // This key is sent on every call, either as "true" or as "false".
                    put("swiftlyerror", listOf(swiftlyError.toString()))
                },
                headers = mutableMapOf<String, String>().apply {
                },
                requiresAuthentication = false,
            )

        // The body argument is null because this GET sends nothing in its body.
        return request(requestConfig, null, swiftlyAuthorization)
    }
}
