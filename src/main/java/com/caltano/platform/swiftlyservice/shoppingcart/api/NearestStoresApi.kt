/*
 * Sends a POST to the shopping-cart nearest-stores endpoint. Optional arguments become query
 * parameters, and the actual sending is left to the inherited jsonRequest. The constructor passes
 * the auth wrapper, HTTP client, error handler and settings straight to BaseApiClient. Each call
 * builds its own query map and RequestConfig, so calls share no state.
 */
package com.caltano.platform.swiftlyservice.shoppingcart.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.shoppingcart.model.NearestStoresQueryRequest
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import swiftly.http.HttpClient

@Suppress("UNCHECKED_CAST")
open class NearestStoresApi(
    client: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    useTokenRefresh: Boolean = false,
    errorHandler: ErrorHandler,
    basePath: String? = null,
    debugLogging: Boolean = false,
) : BaseApiClient(client, errorHandler, httpClient, useTokenRefresh, basePath, debugLogging) {
    /**
     * POST /shopping-cart/api/v1/nearest-stores
     *
     * @param inDeliveryRegion  (optional)
     * @param limit  (optional)
     * @param storeId  (optional)
     * @param nearestStoresQueryRequest  (optional)
     * @param contentType  (optional)
     * @param swiftlyerror  (optional, default to false)
     */
    @Suppress("UNCHECKED_CAST")
    public open suspend fun shoppingCartApiV1NearestStoresPost(inDeliveryRegion: kotlin.Boolean? = null, limit: kotlin.Int? = null, storeId: kotlin.String? = null, nearestStoresQueryRequest: NearestStoresQueryRequest? = null, contentType: kotlin.String? = null, swiftlyerror: kotlin.Boolean = false) : Result2<ApiHttpResponse> {
        // Only non-null filters become query parameters, each as a one-element string list; for
        // example, limit = 5 gives "limit" -> ["5"].
        val localVarQuery: MutableMap<String, kotlin.collections.List<kotlin.String>> = mutableMapOf<String, kotlin.collections.List<kotlin.String>>()
            .apply {
                if (inDeliveryRegion != null) {
                    put("inDeliveryRegion", listOf(inDeliveryRegion.toString()))
                }
                if (limit != null) {
                    put("limit", listOf(limit.toString()))
                }
                if (storeId != null) {
                    put("storeId", listOf(storeId.toString()))
                }
                // swiftlyerror is always sent, so a call with no arguments yields a query holding
                // only "swiftlyerror" -> ["false"].
                put("swiftlyerror", listOf(swiftlyerror.toString()))
            }
        // No per-call headers are set here; contentType goes to jsonRequest separately.
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // requiresAuthentication = true flags this request as needing authorization.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/shopping-cart/api/v1/nearest-stores",
            query = localVarQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true
        )

        // The body passed here is null when no NearestStoresQueryRequest is supplied.
        return jsonRequest(localVariableConfig, nearestStoresQueryRequest, contentType)
    }
}
