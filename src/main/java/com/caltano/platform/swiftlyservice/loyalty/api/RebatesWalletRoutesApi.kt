/*
 * Wraps one GET of a customer's rebate wallet for a banner. The method puts the optional flags and
 * the swiftlyerror flag into the query, adds no headers and no body, and returns the Result2 from
 * the request helper inherited from BaseApiClient.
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

open class RebatesWalletRoutesApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    enableRetry: Boolean = false,
    errorHandler: ErrorHandler,
    basePath: String? = null,
    enableLogging: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, enableRetry, basePath, enableLogging) {
    /**
     * With bannerId "b1", customerId "c2" and the defaults, the request goes to
     * /rebates/wallet/b1/c2 with includeLifetimeCashout=true, includeRecentActivity=false and
     * swiftlyerror=false.
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun rebatesWalletBannerIdCustomerIdGet(
        bannerId: String,
        customerId: String,
        includeLifetimeCashout: Boolean? = true,
        includeRecentActivity: Boolean? = false,
        authName: String? = null,
        swiftlyError: Boolean = false
    ): Result2<ApiHttpResponse> {

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        // Each flag is sent only when non-null, so passing null leaves it out rather than sending
        // false. The default values true and false are both sent.
        if (includeLifetimeCashout != null) {
            localVariableQuery["includeLifetimeCashout"] = listOf("$includeLifetimeCashout")
        }
        if (includeRecentActivity != null) {
            localVariableQuery["includeRecentActivity"] = listOf("$includeRecentActivity")
        }
        // No header is ever added here; the empty map is passed on as it is.
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableQuery["swiftlyerror"] = listOf("$swiftlyError")
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/rebates/wallet/{bannerId}/{customerId}".replace("{" + "bannerId" + "}", "$bannerId").replace("{" + "customerId" + "}", "$customerId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )

        return request(localVariableConfig, null, authName)
    }
}
