/*
 * Builds requests that read and replace the attributes of one store, using the same path with GET
 * and with PUT, and hands each to the helpers inherited from BaseApiClient. Both methods follow
 * the same steps: a query map that always holds swiftlyerror, an empty header map, and a
 * RequestConfig with storeId written into the path. The call then forwards the optional
 * authorization value. The GET goes through request with a null body, and the PUT goes through
 * jsonRequest with the attributes object as its body.
 */
package com.caltano.platform.swiftlyservice.stores.api

import swiftly.http.ApiHttpResponse
import com.caltano.platform.swiftlyservice.stores.model.StoreAttributes
import swiftly.http.HttpClient
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.BaseApiClient
import app.outcome.Result2

/**
 * All constructor arguments pass straight to BaseApiClient, and this class adds no state of its
 * own.
 */
open class StoreAttributesApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    throwOnError: Boolean = false,
    errorHandler: ErrorHandler,
    basePath: String? = null,
    cacheResponses: Boolean = false,
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, throwOnError, basePath, cacheResponses) {
    
    /**
    * Get attributes for a store.
    * Get attributes for a specific store.
    * @param storeId The unique identifier of the store.
    * @param authorization  (optional)
    * @param swiftlyerror  (optional, default to false)
    */
    open suspend fun storeApiV2AdminStoresStoreIdAttributesGet(storeId: kotlin.String, authorization: kotlin.String? = null, swiftlyerror: kotlin.Boolean = false): Result2<ApiHttpResponse> {
        // swiftlyerror is put in the query even at its default, so the map always holds one
        // swiftlyerror entry, for example the string "false" when the caller leaves it out.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                put("swiftlyerror", listOf(swiftlyerror.toString()))
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf<String, String>().apply {
        }

        // The {storeId} token is swapped in by plain text replacement, so storeId "42" gives
        // /store/api/v2/admin/stores/42/attributes. requiresAuthentication stays false, and
        // authorization is passed to request separately.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/store/api/v2/admin/stores/{storeId}/attributes".replace("{"+"storeId"+"}", "$storeId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        return request(localVariableConfig, null, authorization)
    }

    /**
    * Update attributes for a store.
    * Update attributes for a specific store.
    * @param storeId The unique identifier of the store.
    * @param storeAttributes  (optional)
    * @param authorization  (optional)
    * @param swiftlyerror  (optional, default to false)
    */
    open suspend fun storeApiV2AdminStoresStoreIdAttributesPut(storeId: kotlin.String, storeAttributes: StoreAttributes? = null, authorization: kotlin.String? = null, swiftlyerror: kotlin.Boolean = false): Result2<ApiHttpResponse> {
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                put("swiftlyerror", listOf(swiftlyerror.toString()))
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf<String, String>().apply {
        }

        val localVariableConfig = RequestConfig(
            method = RequestMethod.PUT,
            path = "/store/api/v2/admin/stores/{storeId}/attributes".replace("{"+"storeId"+"}", "$storeId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        // storeAttributes defaults to null and reaches jsonRequest unchanged, because this method
        // does not check it.
        return jsonRequest(localVariableConfig, storeAttributes, authorization)
    }

}
