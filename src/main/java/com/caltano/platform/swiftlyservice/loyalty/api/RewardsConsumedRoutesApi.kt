/*
 * Wraps one GET of the rewards a customer has consumed under a tenant and returns the Result2 from
 * the request helper inherited from BaseApiClient. Unlike the rebate clients it takes no jwt, so
 * no header is set, and the query holds only the swiftlyerror flag.
 */
package com.caltano.platform.swiftlyservice.loyalty.api

import swiftly.http.ApiHttpResponse
import swiftly.http.HttpClient
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.BaseApiClient
import app.outcome.Result2

open class RewardsConsumedRoutesApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    enableRetry: Boolean = false,
    errorHandler: ErrorHandler,
    basePath: String? = null,
    enableLogging: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, enableRetry, basePath, enableLogging) {
    @Suppress("UNCHECKED_CAST")
    open suspend fun loyaltyRewardsConsumedTenantCustomerCustomerGet(
        customer: String,
        tenant: String,
        authName: String? = null,
        swiftlyError: Boolean = false
    ): Result2<ApiHttpResponse> {

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // The flag is always present, so the default sends swiftlyerror=false.
        localVariableQuery["swiftlyerror"] = listOf("$swiftlyError")
        // tenant "t1" and customer "c9" give /loyalty/rewards/consumed/t1/customer/c9, with the
        // values inserted as the caller gives them.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/loyalty/rewards/consumed/{tenant}/customer/{customer}".replace("{" + "customer" + "}", "$customer").replace("{" + "tenant" + "}", "$tenant"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        // This GET sends no body.
        return request(localVariableConfig, null, authName)
    }
}
