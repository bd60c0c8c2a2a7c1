/*
 * Signs in an account by POSTing an AccountSignIn to /api/account/signIn. The method builds a
 * RequestConfig with a fixed path, a query that holds only swiftlyerror, and no headers. It then
 * hands the config, the sign-in model and the authorization string to the inherited jsonRequest
 * and returns that call's Result2 unchanged.
 */
package com.caltano.platform.swiftlyservice.consumer.api

import swiftly.http.ApiHttpResponse
import com.caltano.platform.swiftlyservice.consumer.model.AccountSignIn
import swiftly.http.HttpClient
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.BaseApiClient
import app.outcome.Result2

/**
 * All constructor arguments are forwarded to BaseApiClient, and none is kept here.
 */
@Suppress("CyclomaticComplexMethod", "LongMethod", "TooManyFunctions")
open class AccountSignInApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    isDebug: Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    withCredentials: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, isDebug, baseUrl, withCredentials) {
    /*
    Sign-in an account.
    */
    open suspend fun accountResourceSignIn(
        accountSignIn: AccountSignIn? = null,
        swiftlyAuthorization: String? = null,
        swiftlyError: Boolean = false
    ): Result2<ApiHttpResponse> {
        // requiresAuthentication is false for sign-in, and any swiftlyAuthorization value travels
        // beside the config, not inside it.
        val requestConfig = RequestConfig(
                method = RequestMethod.POST,
                path = "/api/account/signIn",
        query = mutableMapOf<String, List<String>>().apply {
                    
                    // With swiftlyError left at false, the query is still sent as
                    // swiftlyerror=false.
                    put("swiftlyerror", listOf(swiftlyError.toString()))
                },
                headers = mutableMapOf<String, String>().apply {
                },
                requiresAuthentication = false,
            )

        // accountSignIn may be null because of its default; it reaches jsonRequest unchecked.
        return jsonRequest(requestConfig, accountSignIn, swiftlyAuthorization)
    }
}
