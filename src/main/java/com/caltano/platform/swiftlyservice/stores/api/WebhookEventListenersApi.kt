/*
 * Builds one POST request that forwards a string of event data to the store blob events path
 * through the inherited jsonRequest helper. The query map always holds the swiftlyerror flag, and
 * the header map stays empty. The optional authorization value goes to jsonRequest beside the
 * RequestConfig, whose requiresAuthentication is false.
 */
package com.caltano.platform.swiftlyservice.stores.api

import swiftly.http.ApiHttpResponse
import swiftly.http.HttpClient
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.BaseApiClient
import app.outcome.Result2

open class WebhookEventListenersApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    throwOnError: Boolean = false,
    errorHandler: ErrorHandler,
    basePath: String? = null,
    cacheResponses: Boolean = false,
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, throwOnError, basePath, cacheResponses) {
    
    /**
    * Process data blobs event.
    * @param requestBody Event data to be processed.
    * @param authorization  (optional)
    * @param swiftlyerror  (optional, default to false)
    */
    open suspend fun storeApiV2StoresEventsBlobsPost(requestBody: kotlin.String, authorization: kotlin.String? = null, swiftlyerror: kotlin.Boolean = false): Result2<ApiHttpResponse> {
        // swiftlyerror is added even when left at false, so the query never lacks it.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                put("swiftlyerror", listOf(swiftlyerror.toString()))
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf<String, String>().apply {
        }

        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/store/api/v2/stores/events/blobs",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        // The requestBody string is passed as it is, with no wrapper class around it.
        return jsonRequest(localVariableConfig, requestBody, authorization)
    }

}
