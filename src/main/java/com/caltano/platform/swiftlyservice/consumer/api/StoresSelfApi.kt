/*
 * Queries the store list with an unauthenticated GET on the stores path through the request
 * function inherited from BaseApiClient. Four optional filters become query entries only when
 * non-null: the continuation value, a latitude-longitude string, a zip code and a client type. The
 * always-present swiftlyerror flag follows them, and the Result2 from request is returned
 * unchanged.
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

open class StoresSelfApi(authorizedOperationWrapper: AuthorizedOperationWrapper?,
        httpClient: HttpClient,
        enableLogging: Boolean = false,
        errorHandler: ErrorHandler,
        baseUrl: String? = null,
        atlasEnabled: Boolean = false) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, enableLogging, baseUrl, atlasEnabled) {
    open suspend fun storesShopperResourceQuery(continuation: kotlin.String? = null, locationLatLng: kotlin.String? = null, locationZipCode: kotlin.String? = null, clientType: kotlin.String? = null, overrideBaseUrl: String? = null, swiftlyError: Boolean = false
    ): Result2<ApiHttpResponse> {

        val localVariableBody: kotlin.Any? = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // Null arguments add no key at all, so a call with only locationZipCode 12345 sends
        // locationZipCode=[12345] and swiftlyerror=[false]. Values are passed through as given,
        // with no check here that the latitude-longitude or zip code strings are well formed.
        if (continuation != null) {localVariableQuery.put("continuation", listOf(continuation.toString()))}
        if (locationLatLng != null) {localVariableQuery.put("locationLatLng", listOf(locationLatLng.toString()))}
        if (locationZipCode != null) {localVariableQuery.put("locationZipCode", listOf(locationZipCode.toString()))}
        if (clientType != null) {localVariableQuery.put("clientType", listOf(clientType.toString()))}
        localVariableQuery.put("swiftlyerror", listOf(swiftlyError.toString()))
        return request(RequestConfig(
                        method = RequestMethod.GET,
                        path = "/api/stores",
                        query = localVariableQuery,
                        headers = localVariableHeaders,
                        requiresAuthentication = false,
                ), localVariableBody, overrideBaseUrl)
    }
}
