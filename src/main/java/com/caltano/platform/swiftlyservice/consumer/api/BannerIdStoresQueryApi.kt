/*
 * Queries the public stores of one banner through an unauthenticated GET. Optional filters and a
 * continuation value become query parameters only when they are given. The raw response comes back
 * in a Result2, so the caller must parse the results and any next continuation.
 */
package com.caltano.platform.swiftlyservice.consumer.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import swiftly.http.HttpClient

open class BannerIdStoresQueryApi(
    authorizationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    enableLogging: Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    requiresAuth: Boolean = false,
) : BaseApiClient(authorizationWrapper, errorHandler, httpClient, enableLogging, baseUrl, requiresAuth) {

    /**
     *
     * Queries for stores based on provided parameters.
     *
     * @param bannerId The Banner ID to query for stores (required)
     * @param clientType  (optional)
     * @param continuation  (optional)
     * @param locationLatLng  (optional)
     * @param locationZipCode  (optional)
     * @param waysToShop  (optional)
     * @param logMeta  (optional) (default to false)
     */
    open suspend fun publicStoresQueryResourceQuery(
        bannerId: kotlin.String,
        clientType: kotlin.String? = null,
        continuation: kotlin.String? = null,
        locationLatLng: kotlin.String? = null,
        locationZipCode: kotlin.String? = null,
        waysToShop: kotlin.String? = null,
        clientId: String? = null,
        logMeta: kotlin.Boolean = false
    ): Result2<ApiHttpResponse> {

        // The request is marked as not needing authentication, unlike the admin calls; bannerId
        // "b1" gives the path /api/public/b1/stores.
        @Suppress("UNCHECKED_CAST")
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/api/public/{bannerId}/stores".replace("{bannerId}", "$bannerId"),
            query = mutableMapOf<String, List<String>>().apply {
                // Each optional filter is added only when it is non-null, in this fixed order. For
                // example, locationZipCode "94105" with all other filters null sends only
                // locationZipCode=[94105] and swiftlyerror=[false].
                clientType?.let { put("clientType", listOf("$it")) }
                continuation?.let { put("continuation", listOf("$it")) }
                locationLatLng?.let { put("locationLatLng", listOf("$it")) }
                locationZipCode?.let { put("locationZipCode", listOf("$it")) }
                waysToShop?.let { put("waysToShop", listOf("$it")) }
                // swiftlyerror is written last and always, so even a call with no filters sends
                // one query parameter.
                put("swiftlyerror", listOf("${logMeta}"))
            },
            headers = mutableMapOf(),
            requiresAuthentication = false
        )

        // GET sends no body, so null is passed with the optional clientId.
        return request(localVariableConfig, null, clientId)
    }

}
