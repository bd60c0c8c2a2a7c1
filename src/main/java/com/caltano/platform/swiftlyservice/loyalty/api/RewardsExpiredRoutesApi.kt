/*
 * Wraps one GET of a customer's expired rewards for a banner. It is built like the other route
 * clients: swiftlyerror in the query, an empty header map and no body. The Result2 from the
 * request helper inherited from BaseApiClient is returned directly.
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

open class RewardsExpiredRoutesApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    enableRetry: Boolean = false,
    errorHandler: ErrorHandler,
    basePath: String? = null,
    enableLogging: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, enableRetry, basePath, enableLogging) {
    @Suppress("UNCHECKED_CAST")
    open suspend fun loyaltyRewardsExpiredBannerIdCustomerCustomerIdGet(
        bannerId: String,
        customerId: String,
        authName: String? = null,
        swiftlyError: Boolean = false
    ): Result2<ApiHttpResponse> {

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // swiftlyerror is always present, so the default sends swiftlyerror=false.
        localVariableQuery["swiftlyerror"] = listOf("$swiftlyError")
        // bannerId "b1" and customerId "c2" give /loyalty/rewards/expired/b1/customer/c2. Unlike
        // the consumed route, this path is keyed by bannerId and customerId, as the wallet route
        // is.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/loyalty/rewards/expired/{bannerId}/customer/{customerId}".replace("{" + "bannerId" + "}", "$bannerId").replace("{" + "customerId" + "}", "$customerId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        // No body is passed to the request helper.
        return request(localVariableConfig, null, authName)
    }
}
