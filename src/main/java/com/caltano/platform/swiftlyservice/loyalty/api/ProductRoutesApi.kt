/*
 * Wraps two loyalty-v2 product lookups scoped to a banner; each turns its arguments into a GET
 * RequestConfig and returns the inherited request's Result2<ApiHttpResponse> as is. Optional
 * filters become query parameters only when they are supplied. The swiftlyerror flag is always
 * added after them, so the query map is complete before the config is created from it.
 */
package com.caltano.platform.swiftlyservice.loyalty.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import swiftly.http.HttpClient

open class ProductRoutesApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    debugging: Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    validate: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, debugging, baseUrl, validate) {

    /**
     * Get associations in a particular banner, optionally filtered by itemCode or upcs.
     * @param bannerId 
     * @param itemCode  (optional)
     * @param upcs  (optional)
     */
    open suspend fun loyaltyV2ProductsV1BannerIdAssociationsGet(bannerId: kotlin.String, itemCode: kotlin.String? = null, upcs: kotlin.String? = null, authToken: String? = null, swiftlyError: kotlin.Boolean = false) : Result2<ApiHttpResponse> {

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()

        // apply runs only for non-null values, so an omitted filter leaves no key at all, while an
        // empty string is still sent as an empty value. upcs goes through as one string and is not
        // split into several values.
        itemCode?.apply { localVariableQuery["itemCode"] = listOf("$this") }
        upcs?.apply { localVariableQuery["upcs"] = listOf("$this") }

        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()


        // This is added last on every call, so with itemCode "A1" and no upcs the query holds
        // itemCode=A1 and swiftlyerror=false.
        localVariableQuery["swiftlyerror"] = listOf("${swiftlyError}")
        
        // bannerId "b1" gives /loyalty-v2/products/v1/b1/associations, and the filters travel only
        // in the query map, never in the path.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/loyalty-v2/products/v1/{bannerId}/associations".replace("{" + "bannerId" + "}", "$bannerId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = false
        )

        val res = request(localVariableConfig, null, authToken)

        return res

    }

    /**
     * Get products in a particular banner, optionally filtered by rebateId.
     * @param bannerId 
     * @param rebateId  (optional)
     */
    open suspend fun loyaltyV2ProductsV1BannerIdGet(bannerId: kotlin.String, rebateId: kotlin.String? = null, authToken: String? = null, swiftlyError: kotlin.Boolean = false) : Result2<ApiHttpResponse> {

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()

        // The same null rule as the association filters applies: rebateId is added only when it is
        // non-null.
        rebateId?.apply { localVariableQuery["rebateId"] = listOf("$this") }

        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()


        localVariableQuery["swiftlyerror"] = listOf("${swiftlyError}")
        
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/loyalty-v2/products/v1/{bannerId}".replace("{" + "bannerId" + "}", "$bannerId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = false
        )

        // No body is sent, and the caller's authToken is forwarded unchanged.
        val res = request(localVariableConfig, null, authToken)

        return res

    }

}
