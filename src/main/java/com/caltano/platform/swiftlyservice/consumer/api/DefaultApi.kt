/*
 * Wraps two unauthenticated GET calls, one on the admin root path and one on the shopper root
 * path, as suspend methods over the request function inherited from BaseApiClient. Each method
 * builds an empty header map and a query map that holds only the swiftlyerror flag. It then hands
 * a RequestConfig, a null body and the optional override base URL to request and returns the
 * Result2 of ApiHttpResponse unchanged.
 */
package com.caltano.platform.swiftlyservice.consumer.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.RequestConfig
import swiftly.http.HttpClient

/**
 * Forwards every constructor argument to BaseApiClient, reordered so that errorHandler comes
 * before httpClient. enableLogging, baseUrl and atlasEnabled keep their defaults when omitted.
 */
open class DefaultApi(authorizedOperationWrapper: AuthorizedOperationWrapper?,
        httpClient: HttpClient,
        enableLogging: Boolean = false,
        errorHandler: ErrorHandler,
        baseUrl: String? = null,
        atlasEnabled: Boolean = false) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, enableLogging, baseUrl, atlasEnabled) {
    open suspend fun adminRootResourceSelf(overrideBaseUrl: String? = null, swiftlyError: Boolean = false
    ): Result2<ApiHttpResponse> {

        val localVariableBody: kotlin.Any? = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // The flag is always put in the query as the text true or false, so a call with default
        // arguments carries swiftlyerror=false.
        localVariableQuery.put("swiftlyerror", listOf(swiftlyError.toString()))
        return request(RequestConfig(
                        method = RequestMethod.GET,
                        path = "/api/admin/20230715",
                        query = localVariableQuery,
                        headers = localVariableHeaders,
                        requiresAuthentication = false,
                ), localVariableBody, overrideBaseUrl)
    }

    open suspend fun shopperRootResourceSelf(overrideBaseUrl: String? = null, swiftlyError: Boolean = false
    ): Result2<ApiHttpResponse> {

        val localVariableBody: kotlin.Any? = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableQuery.put("swiftlyerror", listOf(swiftlyError.toString()))
        return request(RequestConfig(
                        method = RequestMethod.GET,
                        path = "/api/shopper/20230715",
                        query = localVariableQuery,
                        headers = localVariableHeaders,
                        requiresAuthentication = false,
                ), localVariableBody, overrideBaseUrl)
    }
}
