package com.caltano.platform.swiftlyservice.stores.api

import swiftly.http.ApiHttpResponse
import swiftly.http.HttpClient
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.toMultiValue
import app.outcome.Result2

open class StoresApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    throwOnError: Boolean = false,
    errorHandler: ErrorHandler,
    basePath: String? = null,
    cacheResponses: Boolean = false,
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, throwOnError, basePath, cacheResponses) {
    
    /**
    * Get list of stores
    * Fetch a list of stores with optional filters, such as amenities, payments or location.
    * @param amenities Amenity codes to filter stores by. (optional)
    * @param coordinates Coordinates to filter stores by. (optional)
    * @param limit The maximum number of stores to return for each page. (optional)
    * @param miles A number of miles from the given coordinates to filter stores by. (optional)
    * @param payments Payment codes to filter stores by. (optional)
    * @param shop The storeFrontCode of a shop. (optional)
    * @param target A zipCode or store address. (optional)
    * @param authorization  (optional)
    * @param swiftlyerror  (optional, default to false)
    */
    open suspend fun storeApiV2StoresGet(amenities: kotlin.collections.List<kotlin.String>? = null, coordinates: kotlin.String? = null, limit: kotlin.Int? = null, miles: kotlin.Int? = null, payments: kotlin.collections.List<kotlin.String>? = null, shop: kotlin.String? = null, target: kotlin.String? = null, authorization: kotlin.String? = null, swiftlyerror: kotlin.Boolean = false): Result2<ApiHttpResponse> {
        // A filter is added only when it is non-null, so an omitted filter sends no key at all.
        // mutableMapOf keeps insertion order, so keys appear in the order they are put here.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                if (amenities != null) {
                    // "multi" is the OpenAPI collection format that repeats the key once per
                    // element. For example, ["a","b"] gives amenities=a&amenities=b. An empty but
                    // non-null list still puts the key, unlike null.
                    put("amenities", toMultiValue(amenities, "multi"))
                }
                coordinates?.let { put("coordinates", listOf("$it")) }
                // limit and miles are sent as decimal strings with no range check here. A value of
                // 0 or a negative number reaches the server unchanged.
                limit?.let { put("limit", listOf(limit.toString())) }
                miles?.let { put("miles", listOf(miles.toString())) }
                if (payments != null) {
                    put("payments", toMultiValue(payments, "multi"))
                }
                shop?.let { put("shop", listOf("$it")) }
                target?.let { put("target", listOf("$it")) }
                // swiftlyerror is always present, even when false, and it is the last key added.
                put("swiftlyerror", listOf(swiftlyerror.toString()))
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf<String, String>().apply {
        }

        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/store/api/v2/stores",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        return request(localVariableConfig, null, authorization)
    }

    /**
    * A store
    * @param storeId The unique identifier of the store.
    * @param authorization  (optional)
    * @param swiftlyerror  (optional, default to false)
    */
    open suspend fun storeApiV2StoresStoreIdGet(storeId: kotlin.String, authorization: kotlin.String? = null, swiftlyerror: kotlin.Boolean = false): Result2<ApiHttpResponse> {
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                put("swiftlyerror", listOf(swiftlyerror.toString()))
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf<String, String>().apply {
        }

        // storeId is put into the path exactly as given. Only this endpoint and the list endpoint
        // differ in path; both take the same optional authorization.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/store/api/v2/stores/{storeId}".replace("{"+"storeId"+"}", "$storeId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        return request(localVariableConfig, null, authorization)
    }

}
