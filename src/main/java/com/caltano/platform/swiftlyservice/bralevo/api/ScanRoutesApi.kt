/*
 * Builds GET requests for three receipt-scanner scan endpoints and hands each one to the request
 * method inherited from BaseApiClient, which returns a Result2 of ApiHttpResponse. Each method
 * fills a RequestConfig with a fixed path, a query map holding only swiftlyerror, an empty header
 * map and an authentication flag. It then passes the optional authToken, with no body. The methods
 * keep no state of their own, so they can be called in any order.
 */
package com.caltano.platform.swiftlyservice.bralevo.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.RequestConfig
import swiftly.http.HttpClient

/**
 * The parameters reach BaseApiClient in a different order than they are declared here:
 * errorHandler goes second and forceAcceptHalJson fourth. Reordering either list needs a matching
 * change in the other.
 */
open class ScanRoutesApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    forceAcceptHalJson: Boolean = false,
    errorHandler: ErrorHandler,
    basePath: String? = null,
    enableLogging: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, forceAcceptHalJson, basePath, enableLogging) {

    /**
     * @param swiftlyerror  (optional, default to false)
     */
    open suspend fun receiptScannerApiScanIdGet(id: kotlin.String, authToken: kotlin.String? = null, swiftlyerror: kotlin.Boolean = false): Result2<ApiHttpResponse> {
        val localVariableAuthToken = authToken

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        // The flag is always sent, as "true" or "false". With the default, the query becomes
        // swiftlyerror=false.
        localVariableQuery.put("swiftlyerror", listOf(swiftlyerror.toString()))
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // For id "42" the path becomes /receipt-scanner/api/scan/42, since the id is substituted
        // into the template verbatim.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/receipt-scanner/api/scan/{id}".replace("{"+"id"+"}", "$id"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // A GET carries no body, hence the null, while authToken is forwarded as given, possibly
        // null.
        return request(localVariableConfig, null, localVariableAuthToken)
    }

    open suspend fun receiptScannerApiScanLoadingWidgetGet(authToken: kotlin.String? = null, swiftlyerror: kotlin.Boolean = false): Result2<ApiHttpResponse> {
        val localVariableAuthToken = authToken

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        localVariableQuery.put("swiftlyerror", listOf(swiftlyerror.toString()))
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/receipt-scanner/api/scan/loading-widget",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        return request(localVariableConfig, null, localVariableAuthToken)
    }

    /**
     * Unlike the other two calls, this one sets requiresAuthentication to false, yet it still
     * forwards any authToken supplied.
     */
    open suspend fun receiptScannerApiScanUserGet(authToken: kotlin.String? = null, swiftlyerror: kotlin.Boolean = false): Result2<ApiHttpResponse> {
        val localVariableAuthToken = authToken

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        localVariableQuery.put("swiftlyerror", listOf(swiftlyerror.toString()))
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/receipt-scanner/api/scan/user",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        return request(localVariableConfig, null, localVariableAuthToken)
    }

}
