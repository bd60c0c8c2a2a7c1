/*
 * Wraps two rebate activity calls for a banner and customer: a GET that reads one activity record
 * and a POST that files a RebateClaim. Both build a RequestConfig and return the inherited
 * request's Result2<ApiHttpResponse> untouched. Only the GET adds the swiftlyerror query flag. The
 * POST sends empty header and query maps and passes the claim as the request body.
 */
package com.caltano.platform.swiftlyservice.loyalty.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.loyalty.model.RebateActivityType
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import rebates.RebateClaim
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import swiftly.http.HttpClient

open class RebatesActivityRoutesApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    debugging: Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    validate: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, debugging, baseUrl, validate) {

    /**
     * Get a customer's rebate activity of the given type and id
     * @param type 
     * @param bannerId 
     * @param customerId 
     * @param id 
     */
    open suspend fun rebatesActivityBannerIdCustomerCustomerIdTypeActivityTypeIdIdGet(type: RebateActivityType, bannerId: kotlin.String, customerId: kotlin.String, id: kotlin.String, authToken: String? = null, swiftlyError: kotlin.Boolean = false) : Result2<ApiHttpResponse> {

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()

        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()


        localVariableQuery["swiftlyerror"] = listOf("${swiftlyError}")
        
        // The placeholder is named activityType while the parameter is type, and it is filled from
        // type's toString(). With bannerId "b1", customerId "c2", a type that prints as X and id
        // "7", the path is /rebates/activity/b1/customer/c2/type/X/id/7.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/rebates/activity/{bannerId}/customer/{customerId}/type/{activityType}/id/{id}".replace("{" + "activityType" + "}", "$type").replace("{" + "bannerId" + "}", "$bannerId").replace("{" + "customerId" + "}", "$customerId").replace("{" + "id" + "}", "$id"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = false
        )

        val res = request(localVariableConfig, null, authToken)

        return res

    }

    /**
     * File a customer's claim with their rebate activity
     * @param bannerId 
     * @param customerId 
     * @param claim 
     */
    open suspend fun rebatesActivityBannerIdCustomerCustomerIdClaimPost(bannerId: kotlin.String, customerId: kotlin.String, claim: RebateClaim, authToken: String? = null) : Result2<ApiHttpResponse> {
        // Unlike the GET, this call sets no swiftlyerror flag, so the query map stays empty, and
        // it takes no swiftlyError parameter at all.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/rebates/activity/{bannerId}/customer/{customerId}/claim".replace("{" + "bannerId" + "}", "$bannerId").replace("{" + "customerId" + "}", "$customerId"),
            headers = mutableMapOf(),
            query = mutableMapOf(),
            requiresAuthentication = false
        )
        // The claim is passed as the body argument, which makes this the only call in these
        // clients with a non-null body.
        return request(localVariableConfig, claim, authToken)
    }

}
