/*
 * Updates an account by POSTing an AccountAttributeInput to /api/account/update. This is the same
 * model that registration uses, but it goes to a different path. The method builds a RequestConfig
 * with a query that holds only swiftlyerror and no headers. It then hands the config, the input
 * and the authorization string to the inherited jsonRequest and returns the Result2 unchanged.
 */
package com.caltano.platform.swiftlyservice.consumer.api

import swiftly.http.ApiHttpResponse
import com.caltano.platform.swiftlyservice.consumer.model.AccountAttributeInput
import swiftly.http.HttpClient
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.BaseApiClient
import app.outcome.Result2

/**
 * Every constructor argument goes to BaseApiClient, and this class keeps none of them.
 */
@Suppress("CyclomaticComplexMethod", "LongMethod", "TooManyFunctions")
open class AccountUpdateApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    isDebug: Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    withCredentials: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, isDebug, baseUrl, withCredentials) {
    /*
    Update Account
    */
    open suspend fun accountResourceUpdate(
        accountAttributeInput: AccountAttributeInput? = null,
        swiftlyAuthorization: String? = null,
        swiftlyError: Boolean = false
    ): Result2<ApiHttpResponse> {
        // requiresAuthentication is false, and the authorization string travels as a separate
        // jsonRequest argument.
        val requestConfig = RequestConfig(
                method = RequestMethod.POST,
                path = "/api/account/update",
        query = mutableMapOf<String, List<String>>().apply {
                    
                    // The default still adds swiftlyerror=false to the query.
                    put("swiftlyerror", listOf(swiftlyError.toString()))
                },
                headers = mutableMapOf<String, String>().apply {
                },
                requiresAuthentication = false,
            )

        // accountAttributeInput may be null, and it is passed on as is.
        return jsonRequest(requestConfig, accountAttributeInput, swiftlyAuthorization)
    }
}
