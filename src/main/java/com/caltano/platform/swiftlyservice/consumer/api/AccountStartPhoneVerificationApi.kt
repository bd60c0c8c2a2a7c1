/*
 * Starts phone verification by POSTing AccountPhoneCredentials to /api/account/phoneVerification.
 * The method assembles a RequestConfig from a fixed path, a query that holds only swiftlyerror,
 * and an empty header map. It passes that config, the credentials and the optional authorization
 * string to the inherited jsonRequest and returns that call's Result2 directly.
 */
package com.caltano.platform.swiftlyservice.consumer.api

import swiftly.http.ApiHttpResponse
import com.caltano.platform.swiftlyservice.consumer.model.AccountPhoneCredentials
import swiftly.http.HttpClient
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.BaseApiClient
import app.outcome.Result2

/**
 * The constructor stores nothing and gives each of its six arguments to BaseApiClient.
 */
@Suppress("CyclomaticComplexMethod", "LongMethod", "TooManyFunctions")
open class AccountStartPhoneVerificationApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    isDebug: Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    withCredentials: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, isDebug, baseUrl, withCredentials) {
    /*
    Start the phone verification process.
    */
    open suspend fun accountResourceStartPhoneVerification(
        accountPhoneCredentials: AccountPhoneCredentials? = null,
        swiftlyAuthorization: String? = null,
        swiftlyError: Boolean = false
    ): Result2<ApiHttpResponse> {
        // requiresAuthentication is false here, and swiftlyAuthorization is handed to jsonRequest
        // apart from this config.
        val requestConfig = RequestConfig(
                method = RequestMethod.POST,
                path = "/api/account/phoneVerification",
        query = mutableMapOf<String, List<String>>().apply {
                    
                    // Both values of swiftlyError produce this entry, for example
                    // swiftlyerror=true when the caller passes true.
                    put("swiftlyerror", listOf(swiftlyError.toString()))
                },
                headers = mutableMapOf<String, String>().apply {
                },
                requiresAuthentication = false,
            )

        // accountPhoneCredentials defaults to null and is passed through with no check in this
        // method.
        return jsonRequest(requestConfig, accountPhoneCredentials, swiftlyAuthorization)
    }
}
