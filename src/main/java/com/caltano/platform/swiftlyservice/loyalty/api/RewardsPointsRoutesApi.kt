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
 * Client for the points routes. Constructor arguments are passed unchanged to ApiClient, in
 * ApiClient's order.
 */
open class RewardsPointsRoutesApi (
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient : HttpClient,
    verbose : Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    useAbsoluteUrl: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, verbose, baseUrl, useAbsoluteUrl) {

    /**
     * Returns the points history of a customer for a tenant.
     * 
     * @param customer Customer ID for which information is being requested. (required)
     * @param tenant Tenant Code for which information is being requested. (required)
     * @param jwt JWT for the user making the request. (optional)
     * @param swiftlyError If set to true, return errors in a platform and environment-independent JSON format (optional, default to false)
     */
    open suspend fun loyaltyRewardsPointsHistoryTenantCustomerCustomerGet(customer: kotlin.String, tenant: kotlin.String, jwt: kotlin.String? = null, swiftlyError: kotlin.Boolean = false) : Result2<ApiHttpResponse> {
        // Both maps start empty on every call, and this route adds no headers.
        val query: MutableMap<String, List<String>> = mutableMapOf()
        val headers: MutableMap<String, String> = mutableMapOf()
        // This flag is sent on every call, as "true" or "false".
        query.put("swiftlyerror", listOf(swiftlyError.toString()))
        val localVariableBody: kotlin.Any? = null
        // Arguments are inserted as given. Tenant "acme" and customer "42" give
        // "/loyalty/rewards/points/history/acme/customer/42".
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/loyalty/rewards/points/history/{tenant}/customer/{customer}".replace("{"+"customer"+"}", "$customer").replace("{"+"tenant"+"}", "$tenant"),
            headers = headers,
            query = query,
            requiresAuthentication = false,
        )

        // The request is sent with no body. The config does not require authentication, and jwt
        // may be null.
        return request(localVariableConfig, localVariableBody, jwt)
    }


    /**
     * Returns the points of a customer for a tenant.
     * 
     * @param customer Customer ID for which information is being requested. (required)
     * @param tenant Tenant Code for which information is being requested. (required)
     * @param jwt JWT for the user making the request. (optional)
     * @param swiftlyError If set to true, return errors in a platform and environment-independent JSON format (optional, default to false)
     */
    open suspend fun loyaltyRewardsPointsTenantCustomerCustomerGet(customer: kotlin.String, tenant: kotlin.String, jwt: kotlin.String? = null, swiftlyError: kotlin.Boolean = false) : Result2<ApiHttpResponse> {
        val query: MutableMap<String, List<String>> = mutableMapOf()
        val headers: MutableMap<String, String> = mutableMapOf()
        query.put("swiftlyerror", listOf(swiftlyError.toString()))
        val localVariableBody: kotlin.Any? = null
        // This uses the same substitution as the history route, minus the "/history" segment, for
        // example "/loyalty/rewards/points/acme/customer/42".
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/loyalty/rewards/points/{tenant}/customer/{customer}".replace("{"+"customer"+"}", "$customer").replace("{"+"tenant"+"}", "$tenant"),
            headers = headers,
            query = query,
            requiresAuthentication = false,
        )

        return request(localVariableConfig, localVariableBody, jwt)
    }


}
