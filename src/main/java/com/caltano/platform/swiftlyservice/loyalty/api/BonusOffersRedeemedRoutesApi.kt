/*
 * Builds the GET request that lists redeemed bonus offers for one customer under one banner. It
 * passes that request, with no body and the optional jwt, to the request method inherited from
 * BaseApiClient and returns the Result2. The constructor only passes its arguments on to the base
 * class.
 */
package com.caltano.platform.swiftlyservice.loyalty.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.loyalty.model.BonusOffersOrdering
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import swiftly.http.HttpClient

class BonusOffersRedeemedRoutesApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    swiftlyError: Boolean = false,
    errorHandler: ErrorHandler,
    basePath: String? = null,
    logging: Boolean = false,
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, swiftlyError, basePath, logging) {

    @Suppress("UNCHECKED_CAST")
    suspend fun loyaltyV2BonusOffersRedeemedBannerIdCustomerCustomerGet(bannerId: String, customer: String, ordering: BonusOffersOrdering, jwt: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse>  {
        val queryParams = mutableMapOf<String, List<String>>()
        // ordering is a non-null parameter, so this check always passes and the ordering key is
        // always set from the value's toString().
        if (ordering != null) { queryParams["ordering"] = listOf("$ordering") }
        val headers = mutableMapOf<String, String>()
        queryParams["swiftlyerror"] = listOf("$swiftlyError")

        // bannerId and customer replace their placeholders in turn, so "3" and "c9" give the path
        // /loyalty-v2/bonus-offers/redeemed/3/customer/c9.
        val request = RequestConfig(
            method = RequestMethod.GET,
            path = "/loyalty-v2/bonus-offers/redeemed/{bannerId}/customer/{customer}".replace("{"+"bannerId"+"}", "$bannerId").replace("{"+"customer"+"}", "$customer"),
            headers = headers,
            query = queryParams,
        )
 
        return request(request, null, jwt)
    }
}
