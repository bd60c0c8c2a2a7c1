/*
 * Changes the account's selected store by POSTing an UpdateSelectedStoreInput to
 * /api/account/update/selectedStore. The method builds a RequestConfig from that fixed path, a
 * query that holds only swiftlyerror, and an empty header map. It passes the config, the input and
 * the optional authorization string to the inherited jsonRequest and returns its Result2 as is.
 */
package com.caltano.platform.swiftlyservice.consumer.api

import swiftly.http.ApiHttpResponse
import com.caltano.platform.swiftlyservice.consumer.model.UpdateSelectedStoreInput
import swiftly.http.HttpClient
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.BaseApiClient
import app.outcome.Result2

/**
 * The constructor only forwards its arguments to BaseApiClient and holds no state itself.
 */
@Suppress("CyclomaticComplexMethod", "LongMethod", "TooManyFunctions")
open class AccountUpdateSelectedStoreApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    isDebug: Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    withCredentials: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, isDebug, baseUrl, withCredentials) {
    /*
    Update Account selected store. Uses UpdateSelectedStoreInput.
    */
    open suspend fun accountResourceUpdateSelectedStore(
        updateSelectedStoreInput: UpdateSelectedStoreInput? = null,
        swiftlyAuthorization: String? = null,
        swiftlyError: Boolean = false
    ): Result2<ApiHttpResponse> {
        // requiresAuthentication is false here, and swiftlyAuthorization is given to jsonRequest
        // outside this config.
        val requestConfig = RequestConfig(
                method = RequestMethod.POST,
                path = "/api/account/update/selectedStore",
        query = mutableMapOf<String, List<String>>().apply {
                    
                    // The key is always present, as "true" or "false" from Boolean.toString.
                    put("swiftlyerror", listOf(swiftlyError.toString()))
                },
                headers = mutableMapOf<String, String>().apply {
                },
                requiresAuthentication = false,
            )

        // updateSelectedStoreInput defaults to null and goes to jsonRequest with no check in this
        // method.
        return jsonRequest(requestConfig, updateSelectedStoreInput, swiftlyAuthorization)
    }
}
