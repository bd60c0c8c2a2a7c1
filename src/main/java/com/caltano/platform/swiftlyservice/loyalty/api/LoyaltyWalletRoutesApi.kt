/*
 * Wraps three read-only loyalty wallet endpoints as suspend calls, each of which builds a
 * RequestConfig and hands it to the inherited request, returning that Result2<ApiHttpResponse>
 * unchanged. Every method takes the same path: it fills the path placeholders from its string
 * arguments, adds the swiftlyerror query flag, leaves the header map empty and sends a GET with no
 * body. Beyond what the constructor passes to BaseApiClient, the class keeps no state of its own
 * between calls.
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

open class LoyaltyWalletRoutesApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    debugging: Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    validate: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, debugging, baseUrl, validate) {

    /**
     * Retrieve the balance summary for a customer
     * @param bannerId 
     * @param customer 
     */
    open suspend fun loyaltyWalletBannerIdCustomerCustomerBalanceSummaryGet(bannerId: kotlin.String, customer: kotlin.String, authToken: String? = null, swiftlyError: kotlin.Boolean = false) : Result2<ApiHttpResponse> {

        // Query values are lists, so one key could carry several values; here each key gets
        // exactly one.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()

        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()


        // The flag is added on every call as the text "true" or "false", so the default still
        // appears in the URL as swiftlyerror=false.
        localVariableQuery["swiftlyerror"] = listOf("${swiftlyError}")
        
        // requiresAuthentication is false here, and any authToken the caller supplies still goes
        // to request separately. Placeholders are replaced with the raw argument text, so bannerId
        // "b1" and customer "c9" give /loyalty/wallet/b1/customer/c9/balance-summary.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/loyalty/wallet/{bannerId}/customer/{customer}/balance-summary".replace("{" + "bannerId" + "}", "$bannerId").replace("{" + "customer" + "}", "$customer"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = false
        )

        // The null body argument makes this a body-less GET, and the token is forwarded as given,
        // even when it is null.
        val res = request(localVariableConfig, null, authToken)

        return res

    }

    /**
     * Retrieve information about a customer&#39;s wallet in the specified tenant/banner
     * @param customer 
     * @param tenant 
     */
    open suspend fun loyaltyWalletTenantCustomerCustomerGet(customer: kotlin.String, tenant: kotlin.String, authToken: String? = null, swiftlyError: kotlin.Boolean = false) : Result2<ApiHttpResponse> {

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()

        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()


        localVariableQuery["swiftlyerror"] = listOf("${swiftlyError}")
        
        // The first path segment here is filled from tenant rather than bannerId, so tenant "t1"
        // and customer "c9" give /loyalty/wallet/t1/customer/c9.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/loyalty/wallet/{tenant}/customer/{customer}".replace("{" + "customer" + "}", "$customer").replace("{" + "tenant" + "}", "$tenant"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = false
        )

        val res = request(localVariableConfig, null, authToken)

        return res

    }
    /**
     * Retrieve the long form of a customer&#39;s wallet in the specified tenant/banner
     * @param customer 
     * @param tenant 
     */
    open suspend fun loyaltyWalletTenantCustomerCustomerLongGet(customer: kotlin.String, tenant: kotlin.String, authToken: String? = null, swiftlyError: kotlin.Boolean = false) : Result2<ApiHttpResponse> {

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()

        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()


        localVariableQuery["swiftlyerror"] = listOf("${swiftlyError}")
        
        // This is the same route as the short wallet call with /long appended, so both calls take
        // identical arguments and query.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/loyalty/wallet/{tenant}/customer/{customer}/long".replace("{" + "customer" + "}", "$customer").replace("{" + "tenant" + "}", "$tenant"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = false
        )

        val res = request(localVariableConfig, null, authToken)

        return res

    }

}
