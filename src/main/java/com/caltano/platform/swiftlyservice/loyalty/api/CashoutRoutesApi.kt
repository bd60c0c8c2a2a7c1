/*
 * Builds the POST request that cashes out for one customer of a tenant and sends it through the
 * jsonRequest method inherited from BaseApiClient, returning its Result2. The optional
 * CashOutRequest is passed as the body and jwt as the last argument, and the class itself holds no
 * state.
 */
package com.caltano.platform.swiftlyservice.loyalty.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.loyalty.model.CashOutRequest
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import swiftly.http.HttpClient

class CashoutRoutesApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    swiftlyError: Boolean = false,
    errorHandler: ErrorHandler,
    basePath: String? = null,
    logging: Boolean = false,
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, swiftlyError, basePath, logging) {

    @Suppress("UNCHECKED_CAST")
    suspend fun cashoutTenantCustomerCustomerPost(customer: String, tenant: String, jwtIdentity: String? = null, cashOutRequest: CashOutRequest? = null, jwt: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse>  {
        val queryParams = mutableMapOf<String, List<String>>()
        val headers = mutableMapOf<String, String>()
        // postBody stays null when no cashOutRequest is given, and it is passed on to jsonRequest
        // unchanged.
        val postBody =    cashOutRequest
        // The identity header is added only when jwtIdentity is given, under the literal name JWT
        // (identity), and it is separate from the jwt argument passed to jsonRequest.
        if (jwtIdentity != null) {
            headers["JWT (identity)"] = jwtIdentity.toString()
        }
        queryParams["swiftlyerror"] = listOf("$swiftlyError")

        // The tenant "t1" and the customer "42" give the path /cashout/t1/customer/42.
        val request = RequestConfig(
            method = RequestMethod.POST,
            path = "/cashout/{tenant}/customer/{customer}".replace("{"+"customer"+"}", "$customer").replace("{"+"tenant"+"}", "$tenant"),
            headers = headers,
            query = queryParams,
        )
 
        return jsonRequest(request, postBody, jwt)
    }
}
