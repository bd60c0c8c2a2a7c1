package com.caltano.platform.swiftlyservice.loyalty.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.loyalty.model.IssueRewardRequest
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.RequestConfig
import swiftly.http.HttpClient

/**
 * Client for the issued-rewards routes. Constructor arguments are passed unchanged to ApiClient,
 * in ApiClient's own parameter order.
 */
open class RewardsIssuedRoutesApi (
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient : HttpClient,
    verbose : Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    useAbsoluteUrl: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, verbose, baseUrl, useAbsoluteUrl) {

    /**
     * Returns the rewards issued to a customer for a tenant.
     * 
     * @param customer CustomerId for which information is being requested. (required)
     * @param tenant TenantCode for which information is being requested. (required)
     * @param jwt JWT for the user making the request. (optional)
     * @param swiftlyError If set to true, return errors in a platform and environment-independent JSON format (optional, default to false)
     */
    open suspend fun loyaltyRewardsIssuedTenantCustomerCustomerGet(customer: kotlin.String, tenant: kotlin.String, jwt: kotlin.String? = null, swiftlyError: kotlin.Boolean = false) : Result2<ApiHttpResponse>  {
        val query: MutableMap<String, List<String>> = mutableMapOf()
        val headers: MutableMap<String, String> = mutableMapOf()
        // The swiftlyerror flag is always sent, as "true" or "false", even when left at its
        // default.
        query.put("swiftlyerror", listOf(swiftlyError.toString()))
        val localVariableBody: kotlin.Any? = null
        // Placeholders are filled with the arguments as given, customer first and then tenant,
        // with no escaping here. Tenant "acme" and customer "42" give
        // "/loyalty/rewards/issued/acme/customer/42".
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/loyalty/rewards/issued/{tenant}/customer/{customer}".replace("{"+"customer"+"}", "$customer").replace("{"+"tenant"+"}", "$tenant"),
            headers = headers,
            query = query,
            requiresAuthentication = false,
        )

        // The config does not require authentication, and the jwt, which may be null, is passed to
        // request alongside it.
        return request(localVariableConfig, localVariableBody, jwt)
    }


    /**
     * Issues a reward to a customer for a tenant.
     * 
     * @param customer Customer ID for which information is being requested. (required)
     * @param tenant Tenant Code for which information is being requested. (required)
     * @param issueRewardRequest Request body sent as JSON (optional)
     * @param jwt JWT for the user making the request. (optional)
     * @param swiftlyError If set to true, return errors in a platform and environment-independent JSON format (optional, default to false)
     */
    open suspend fun loyaltyRewardsIssuedTenantCustomerCustomerPost(customer: kotlin.String, tenant: kotlin.String, issueRewardRequest: IssueRewardRequest? = null, jwt: kotlin.String? = null, swiftlyError: kotlin.Boolean = false) : Result2<ApiHttpResponse> {
        val query: MutableMap<String, List<String>> = mutableMapOf()
        val headers: MutableMap<String, String> = mutableMapOf()
        query.put("swiftlyerror", listOf(swiftlyError.toString()))
        // This is null when no request is given, so the POST can be sent without a body.
        val localVariableBody: kotlin.Any? = issueRewardRequest
        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/loyalty/rewards/issued/{tenant}/customer/{customer}".replace("{"+"customer"+"}", "$customer").replace("{"+"tenant"+"}", "$tenant"),
            headers = headers,
            query = query,
            requiresAuthentication = false,
        )

        // Unlike the GET, this call goes through jsonRequest because it carries a body.
        return jsonRequest(localVariableConfig, localVariableBody, jwt)
    }


}
