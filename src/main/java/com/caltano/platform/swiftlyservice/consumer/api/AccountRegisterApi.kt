/*
 * Registers an account by POSTing an AccountAttributeInput to /api/account/register. The method
 * builds a RequestConfig with the fixed path, a query that holds only swiftlyerror, and no
 * headers. It then hands the config, the input and the authorization string to the inherited
 * jsonRequest and returns its Result2 as is.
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
 * The constructor only forwards its arguments to BaseApiClient, in that class's own parameter
 * order.
 */
@Suppress("CyclomaticComplexMethod", "LongMethod", "TooManyFunctions")
open class AccountRegisterApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    isDebug: Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    withCredentials: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, isDebug, baseUrl, withCredentials) {
    /*
    Register Account
    */
    open suspend fun accountResourceRegister(
        accountAttributeInput: AccountAttributeInput? = null,
        swiftlyAuthorization: String? = null,
        swiftlyError: Boolean = false
    ): Result2<ApiHttpResponse> {
        // requiresAuthentication is false in this config, and swiftlyAuthorization goes to
        // jsonRequest separately from it.
        val requestConfig = RequestConfig(
                method = RequestMethod.POST,
                path = "/api/account/register",
        query = mutableMapOf<String, List<String>>().apply {
                    
                    // The default false still adds swiftlyerror=false, and true gives
                    // swiftlyerror=true.
                    put("swiftlyerror", listOf(swiftlyError.toString()))
                },
                headers = mutableMapOf<String, String>().apply {
                },
                requiresAuthentication = false,
            )

        // accountAttributeInput defaults to null and is passed on with no check here.
        return jsonRequest(requestConfig, accountAttributeInput, swiftlyAuthorization)
    }
}
