/*
 * Exposes a DELETE and a GET on the testing firebase-token path, both marked as not requiring
 * authentication and sent through the request function inherited from BaseApiClient. Each method
 * fills a query map from whichever optional arguments are non-null and always appends the
 * swiftlyerror flag last. Headers stay empty and the body is null, and each method returns the
 * Result2 from request as is. The delete call also places the token in the path.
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

open class FirebaseTokenApi(authorizedOperationWrapper: AuthorizedOperationWrapper?,
        httpClient: HttpClient,
        enableLogging: Boolean = false,
        errorHandler: ErrorHandler,
        baseUrl: String? = null,
        atlasEnabled: Boolean = false) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, enableLogging, baseUrl, atlasEnabled) {
    /**
    * Delete firebase token
    *
    * @param tokenValue token placed in the request path
    * @param apiKey optional api key query parameter
    */
    open suspend fun testingResourceDeleteFirebaseToken(tokenValue: kotlin.String, apiKey: kotlin.String? = null, overrideBaseUrl: String? = null, swiftlyError: Boolean = false
    ): Result2<ApiHttpResponse> {

        val localVariableBody: kotlin.Any? = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // A null apiKey leaves the key out of the query entirely rather than sending an empty
        // value, and a key that is present maps to a one-element list.
        if (apiKey != null) {localVariableQuery.put("apiKey", listOf(apiKey.toString()))}
        localVariableQuery.put("swiftlyerror", listOf(swiftlyError.toString()))
        // The {token-value} placeholder is swapped by plain string replacement, so tokenValue abc
        // gives /api/testing/firebase-token/abc, with the value inserted exactly as passed.
        return request(RequestConfig(
                        method = RequestMethod.DELETE,
                        path = "/api/testing/firebase-token/{token-value}".replace("{"+"token-value"+"}", "$tokenValue"),
                        query = localVariableQuery,
                        headers = localVariableHeaders,
                        requiresAuthentication = false,
                ), localVariableBody, overrideBaseUrl)
    }

    /**
    * Get firebase token
    *
    * @param apiKey optional api key query parameter
    * @param bannerId optional banner id query parameter
    * @param registration optional registration query parameter
    */
    open suspend fun testingResourceGetFirebaseToken(apiKey: kotlin.String? = null, bannerId: kotlin.String? = null, registration: kotlin.String? = null, overrideBaseUrl: String? = null, swiftlyError: Boolean = false
    ): Result2<ApiHttpResponse> {

        val localVariableBody: kotlin.Any? = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // Each optional filter is added only when non-null. With bannerId b1 and the rest null,
        // the map holds bannerId=[b1] and then swiftlyerror=[false], in that insertion order,
        // since mutableMapOf keeps order.
        if (apiKey != null) {localVariableQuery.put("apiKey", listOf(apiKey.toString()))}
        if (bannerId != null) {localVariableQuery.put("bannerId", listOf(bannerId.toString()))}
        if (registration != null) {localVariableQuery.put("registration", listOf(registration.toString()))}
        localVariableQuery.put("swiftlyerror", listOf(swiftlyError.toString()))
        return request(RequestConfig(
                        method = RequestMethod.GET,
                        path = "/api/testing/firebase-token",
                        query = localVariableQuery,
                        headers = localVariableHeaders,
                        requiresAuthentication = false,
                ), localVariableBody, overrideBaseUrl)
    }
}
