/*
 * Fetches the OpenID configuration document under the gasbuddy path with one unauthenticated GET
 * through the request function inherited from BaseApiClient. It returns the Result2 of
 * ApiHttpResponse untouched, so callers get the raw response with nothing parsed here.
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

open class GasBuddyResourceApi(authorizedOperationWrapper: AuthorizedOperationWrapper?,
        httpClient: HttpClient,
        enableLogging: Boolean = false,
        errorHandler: ErrorHandler,
        baseUrl: String? = null,
        atlasEnabled: Boolean = false) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, enableLogging, baseUrl, atlasEnabled) {
    open suspend fun gasBuddyResourceGetOpenIdConfiguration(overrideBaseUrl: String? = null, swiftlyError: Boolean = false
    ): Result2<ApiHttpResponse> {

        val localVariableBody: kotlin.Any? = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // The only query entry is the swiftlyerror flag, sent as true or false even when left at
        // its default, while headers stay empty and the body is null. When overrideBaseUrl is
        // non-null, it is passed to request alongside the config.
        localVariableQuery.put("swiftlyerror", listOf(swiftlyError.toString()))
        return request(RequestConfig(
                        method = RequestMethod.GET,
                        path = "/api/gasbuddy/.well-known/openid-configuration",
                        query = localVariableQuery,
                        headers = localVariableHeaders,
                        requiresAuthentication = false,
                ), localVariableBody, overrideBaseUrl)
    }
}
