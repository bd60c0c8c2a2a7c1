/*
 * Builds GET requests for the active bonus offer endpoints of the loyalty v2 service and passes
 * them to the request method inherited from BaseApiClient. Each method fills a query map, leaves
 * the header map empty and replaces the placeholders in the path with argument values. It then
 * returns the Result2 from that call, made with no body and the optional jwt. The constructor
 * passes its arguments straight to the base class, and the class keeps no state of its own.
 */
package com.caltano.platform.swiftlyservice.loyalty.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.loyalty.model.UsStates
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import swiftly.http.HttpClient

/**
 * The constructor's swiftlyError is only passed on to BaseApiClient, while each method's own
 * swiftlyError argument is what goes into the query string, so the two are set separately.
 */
class BonusOffersActiveRoutesApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    swiftlyError: Boolean = false,
    errorHandler: ErrorHandler,
    basePath: String? = null,
    logging: Boolean = false,
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, swiftlyError, basePath, logging) {

    @Suppress("UNCHECKED_CAST")
    suspend fun loyaltyV2BonusOffersActiveBannerIdBonusOfferIdGet(bannerId: String, bonusOfferId: String, jwt: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse>  {
        val queryParams = mutableMapOf<String, List<String>>()
        val headers = mutableMapOf<String, String>()
        // The flag is sent on every call as "true" or "false", so with the default value the query
        // holds swiftlyerror=false.
        queryParams["swiftlyerror"] = listOf("$swiftlyError")

        // Each placeholder is replaced with its argument's text, so bannerId "12" and bonusOfferId
        // "7" give the path /loyalty-v2/bonus-offers/active/12/7.
        val request = RequestConfig(
            method = RequestMethod.GET,
            path = "/loyalty-v2/bonus-offers/active/{bannerId}/{bonusOfferId}".replace("{"+"bannerId"+"}", "$bannerId").replace("{"+"bonusOfferId"+"}", "$bonusOfferId"),
            headers = headers,
            query = queryParams,
        )
 
        return request(request, null, jwt)
    }
    @Suppress("UNCHECKED_CAST")
    suspend fun loyaltyV2BonusOffersActiveBannerIdFilterGet(bannerId: String, advertiser: String? = null, brand: String? = null, campaignName: String? = null, description: String? = null, isFeatured: Boolean? = null, latitude: Double? = null, limit: Int? = null, longitude: Double? = null, offset: Int? = null, usState: UsStates? = null, title: String? = null, jwt: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse>  {
        // Only non-null filters get a key, each holding a one-element list with the value's string
        // form; limit 20 and offset 40 give limit=[20] and offset=[40], plus swiftlyerror.
        val queryParams = mutableMapOf<String, List<String>>()
        if (advertiser != null) { queryParams["advertiser"] = listOf("$advertiser") }
        if (brand != null) { queryParams["brand"] = listOf("$brand") }
        if (campaignName != null) { queryParams["campaignName"] = listOf("$campaignName") }
        if (description != null) { queryParams["description"] = listOf("$description") }
        if (isFeatured != null) { queryParams["isFeatured"] = listOf("$isFeatured") }
        if (latitude != null) { queryParams["latitude"] = listOf("$latitude") }
        if (limit != null) { queryParams["limit"] = listOf("$limit") }
        if (longitude != null) { queryParams["longitude"] = listOf("$longitude") }
        if (offset != null) { queryParams["offset"] = listOf("$offset") }
        // The key here is the lower-case usstate, and its value is whatever UsStates.toString()
        // returns.
        if (usState != null) { queryParams["usstate"] = listOf("$usState") }
        if (title != null) { queryParams["title"] = listOf("$title") }
        val headers = mutableMapOf<String, String>()
        queryParams["swiftlyerror"] = listOf("$swiftlyError")

        val request = RequestConfig(
            method = RequestMethod.GET,
            path = "/loyalty-v2/bonus-offers/active/{bannerId}/filter".replace("{"+"bannerId"+"}", "$bannerId"),
            headers = headers,
            query = queryParams,
        )
 
        return request(request, null, jwt)
    }
    @Suppress("UNCHECKED_CAST")
    suspend fun loyaltyV2BonusOffersActiveBannerIdGet(bannerId: String, limit: Int? = null, jwt: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse>  {
        val queryParams = mutableMapOf<String, List<String>>()
        // A null limit leaves the key out entirely rather than sending an empty value.
        if (limit != null) { queryParams["limit"] = listOf("$limit") }
        val headers = mutableMapOf<String, String>()
        queryParams["swiftlyerror"] = listOf("$swiftlyError")

        val request = RequestConfig(
            method = RequestMethod.GET,
            path = "/loyalty-v2/bonus-offers/active/{bannerId}".replace("{"+"bannerId"+"}", "$bannerId"),
            headers = headers,
            query = queryParams,
        )
 
        return request(request, null, jwt)
    }
}
