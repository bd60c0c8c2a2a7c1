package com.caltano.platform.swiftlyservice.loyalty.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.RequestConfig
import swiftly.http.HttpClient

/**
 * Client for the redeem route. Constructor arguments are passed unchanged to ApiClient.
 */
open class RewardsRedeemRoutesApi (
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient : HttpClient,
    verbose : Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    useAbsoluteUrl: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, verbose, baseUrl, useAbsoluteUrl) {

    /**
     * Redeem a customer's reward.
     * 
     * @param customer CustomerId for which information is being requested. (required)
     * @param rewardId Reward ID for which information is being requested. (required)
     * @param tenant TenantCode for which information is being requested. (required)
     * @param portalJwt Portal JWT, sent as the "JWT (portal auth0)" header when given. (optional)
     * @param jwt JWT for the user making the request. (optional)
     * @param swiftlyError If set to true, return errors in a platform and environment-independent JSON format (optional, default to false)
     */
    open suspend fun loyaltyRewardsRedeemTenantCustomerCustomerRewardRewardIdPost(customer: kotlin.String, rewardId: kotlin.String, tenant: kotlin.String, portalJwt: kotlin.String? = null, jwt: kotlin.String? = null, swiftlyError: kotlin.Boolean = false) : Result2<ApiHttpResponse> {
        val query: MutableMap<String, List<String>> = mutableMapOf()
        val headers: MutableMap<String, String> = mutableMapOf()
        // The header is added only when portalJwt is given. Otherwise the request carries no
        // headers.
        if (portalJwt != null) {
            headers.put("JWT (portal auth0)", portalJwt.toString())
        }
        // This flag is always sent, as "true" or "false".
        query.put("swiftlyerror", listOf(swiftlyError.toString()))
        val localVariableBody: kotlin.Any? = null
        // Placeholders are filled in the order customer, rewardId, tenant, each with its argument
        // as given. For example: "/loyalty/rewards/redeem/acme/customer/42/reward/7".
        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/loyalty/rewards/redeem/{tenant}/customer/{customer}/reward/{rewardId}".replace("{"+"customer"+"}", "$customer").replace("{"+"rewardId"+"}", "$rewardId").replace("{"+"tenant"+"}", "$tenant"),
            headers = headers,
            query = query,
            requiresAuthentication = false,
        )

        // Although this is a POST, it has no body, so it uses request rather than jsonRequest.
        return request(localVariableConfig, localVariableBody, jwt)
    }


}
