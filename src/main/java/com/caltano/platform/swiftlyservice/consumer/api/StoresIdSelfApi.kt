/*
 * Looks up one store by its number with an unauthenticated GET on the stores path. It passes the
 * request to the request function inherited from BaseApiClient and returns its Result2 unchanged.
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

open class StoresIdSelfApi(authorizedOperationWrapper: AuthorizedOperationWrapper?,
        httpClient: HttpClient,
        enableLogging: Boolean = false,
        errorHandler: ErrorHandler,
        baseUrl: String? = null,
        atlasEnabled: Boolean = false) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, enableLogging, baseUrl, atlasEnabled) {
    /**
     * number is required, while overrideBaseUrl defaults to null and swiftlyError defaults to
     * false, so a bare call sends swiftlyerror=false.
     */
    open suspend fun storeShopperResourceSelf(number: kotlin.String, overrideBaseUrl: String? = null, swiftlyError: Boolean = false
    ): Result2<ApiHttpResponse> {

        val localVariableBody: kotlin.Any? = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableQuery.put("swiftlyerror", listOf(swiftlyError.toString()))
        // The {number} placeholder is replaced by plain string substitution, so number 42 yields
        // /api/stores/42, with the string inserted exactly as given. The query still carries only
        // the swiftlyerror flag.
        return request(RequestConfig(
                        method = RequestMethod.GET,
                        path = "/api/stores/{number}".replace("{"+"number"+"}", "$number"),
                        query = localVariableQuery,
                        headers = localVariableHeaders,
                        requiresAuthentication = false,
                ), localVariableBody, overrideBaseUrl)
    }
}
