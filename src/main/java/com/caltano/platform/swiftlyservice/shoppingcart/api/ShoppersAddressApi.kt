/*
 * Wraps the shopping-cart address endpoints as suspend calls that each build a RequestConfig and
 * return the Result2<ApiHttpResponse> from the inherited request or jsonRequest unchanged. Every
 * method sets a path, an HTTP verb, an empty header map and a query map. That query map always
 * carries the swiftlyerror flag, and optional filters are added only when they are non-null. Each
 * config sets requiresAuthentication to true at call level, and the per-call accessToken is passed
 * through to the base client. Only the three methods taking an AddAddressRequest send a body,
 * through jsonRequest; the others pass null as the body.
 */
package com.caltano.platform.swiftlyservice.shoppingcart.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.shoppingcart.model.AddAddressRequest
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import swiftly.http.HttpClient

/**
 * Constructor arguments go straight to BaseApiClient. The constructor's swiftlyError is separate
 * from the per-call swiftlyError parameter, which alone decides the swiftlyerror query value
 * below.
 */
class ShoppersAddressApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?, httpClient: HttpClient,
    swiftlyError: Boolean = false, errorHandler: ErrorHandler, basePath: String? = null, requiresAuth: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, swiftlyError, basePath, requiresAuth) {

    /**
     * Reads the default address; the only query parameter is the error flag.
     */
    suspend fun shoppingCartApiV1AddressesDefaultGet(accessToken: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val path = "/shopping-cart/api/v1/addresses/default"
        val method = RequestMethod.GET
        val query = mutableMapOf<String, List<String>>()
        val headers = mutableMapOf<String, String>()
        // The flag is sent even when false, as the string "false", so the query map is never
        // empty.
        query["swiftlyerror"] = listOf(swiftlyError.toString())
        return request(RequestConfig(method, path, headers, query = query, requiresAuthentication = true), null, accessToken)
    }

    /**
     * Each filter is optional, and a null filter is left out of the query rather than sent as an
     * empty value.
     */
    suspend fun shoppingCartApiV1AddressesDefaultNearestStoresGet(inDeliveryRegion: Boolean? = null, limit: Int? = null, storeId: String? = null, accessToken: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val path = "/shopping-cart/api/v1/addresses/default/nearest-stores"
        val method = RequestMethod.GET
        val query = mutableMapOf<String, List<String>>()
        // For example, inDeliveryRegion = true, limit = 5 and storeId = null produce
        // inDeliveryRegion=[true], limit=[5] and swiftlyerror=[false].
        if (inDeliveryRegion != null) {
            query["inDeliveryRegion"] = listOf(inDeliveryRegion.toString())
        }
        if (limit != null) {
            query["limit"] = listOf(limit.toString())
        }
        if (storeId != null) {
            // The store id is placed in the query as given, with no conversion.
            query["storeId"] = listOf(storeId)
        }
        val headers = mutableMapOf<String, String>()
        query["swiftlyerror"] = listOf(swiftlyError.toString())

        return request(RequestConfig(method, path, headers, query = query, requiresAuthentication = true), null, accessToken)
    }

    /**
     * Lists addresses; isDefault narrows the list only when it is non-null.
     */
    suspend fun shoppingCartApiV1AddressesGet(isDefault: Boolean? = null, accessToken: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val path = "/shopping-cart/api/v1/addresses"
        val method = RequestMethod.GET
        val query = mutableMapOf<String, List<String>>()
        if (isDefault != null) {
            query["isDefault"] = listOf(isDefault.toString())
        }
        val headers = mutableMapOf<String, String>()
        query["swiftlyerror"] = listOf(swiftlyError.toString())
        return request(RequestConfig(method, path, headers, query = query, requiresAuthentication = true), null, accessToken)
    }

    suspend fun shoppingCartApiV1AddressesIdDefaultPut(id: String, accessToken: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        // String.replace inserts the raw id into the template as given, with no escaping in this
        // method.
        val path = "/shopping-cart/api/v1/addresses/{id}/default".replace("{id}", id)
        val method = RequestMethod.PUT
        val query = mutableMapOf<String, List<String>>()
        val headers = mutableMapOf<String, String>()
        query["swiftlyerror"] = listOf(swiftlyError.toString())
        return request(RequestConfig(method, path, headers, query = query, requiresAuthentication = true), null, accessToken)
    }

    /**
     * Uses the same path template as the GET and PUT below, so only the verb tells the three calls
     * apart.
     */
    suspend fun shoppingCartApiV1AddressesIdDelete(id: String, accessToken: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val path = "/shopping-cart/api/v1/addresses/{id}".replace("{id}", id)
        val method = RequestMethod.DELETE
        val query = mutableMapOf<String, List<String>>()
        val headers = mutableMapOf<String, String>()
        query["swiftlyerror"] = listOf(swiftlyError.toString())
        return request(RequestConfig(method, path, headers, query = query, requiresAuthentication = true), null, accessToken)
    }

    suspend fun shoppingCartApiV1AddressesIdGet(id: String, accessToken: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val path = "/shopping-cart/api/v1/addresses/{id}".replace("{id}", id)
        val method = RequestMethod.GET
        val query = mutableMapOf<String, List<String>>()
        val headers = mutableMapOf<String, String>()
        query["swiftlyerror"] = listOf(swiftlyError.toString())
        return request(RequestConfig(method, path, headers, query = query, requiresAuthentication = true), null, accessToken)
    }

    /**
     * The parameter named request shadows the inherited request function inside this body. The
     * call therefore goes to jsonRequest, which takes the possibly null AddAddressRequest as its
     * body.
     */
    suspend fun shoppingCartApiV1AddressesIdPut(id: String, request: AddAddressRequest? = null, accessToken: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val path = "/shopping-cart/api/v1/addresses/{id}".replace("{id}", id)
        val method = RequestMethod.PUT
        val query = mutableMapOf<String, List<String>>()
        val headers = mutableMapOf<String, String>()
        query["swiftlyerror"] = listOf(swiftlyError.toString())
        return jsonRequest(RequestConfig(method, path, headers, query = query, requiresAuthentication = true), request, accessToken)
    }

    /**
     * Creates an address. It builds the same config shape as the update above, but without an id
     * segment and with POST.
     */
    suspend fun shoppingCartApiV1AddressesPost(request: AddAddressRequest? = null, accessToken: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val path = "/shopping-cart/api/v1/addresses"
        val method = RequestMethod.POST
        val query = mutableMapOf<String, List<String>>()
        val headers = mutableMapOf<String, String>()
        query["swiftlyerror"] = listOf(swiftlyError.toString())
        return jsonRequest(RequestConfig(method, path, headers, query = query, requiresAuthentication = true), request, accessToken)
    }

    /**
     * Sends an AddAddressRequest, the same body type used to create and update, to the validate
     * path.
     */
    suspend fun shoppingCartApiV1AddressesValidatePost(request: AddAddressRequest? = null, accessToken: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val path = "/shopping-cart/api/v1/addresses/validate"
        val method = RequestMethod.POST
        val query = mutableMapOf<String, List<String>>()
        val headers = mutableMapOf<String, String>()
        query["swiftlyerror"] = listOf(swiftlyError.toString())
        return jsonRequest(RequestConfig(method, path, headers, query = query, requiresAuthentication = true), request, accessToken)
    }

}
