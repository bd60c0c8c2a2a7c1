/*
 * Wraps two testing admin POST endpoints: one deletes a shopper named by a token request, and the
 * other gets a token for a shopper from a password request. Both methods build the same query and
 * header maps and differ only in path and body type. Each returns the Result2 from the inherited
 * jsonRequest unchanged. They keep no state of their own, so they can be called in any order.
 */
package com.caltano.platform.swiftlyservice.consumer.api

import swiftly.http.ApiHttpResponse
import com.caltano.platform.swiftlyservice.consumer.model.DeleteShopperWithTokenRequest
import com.caltano.platform.swiftlyservice.consumer.model.GetTokenForShopperWithPasswordRequest
import swiftly.http.HttpClient
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.RequestConfig
import app.outcome.Result2

/**
 * Constructor arguments go straight to BaseApiClient, which supplies the jsonRequest that both
 * methods use.
 */
open class TestingAdminGetTokenForShopperWithPasswordApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    requiresAuthentication: Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    useLogging: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, requiresAuthentication, baseUrl, useLogging) {
    /**
     * Posts the delete body. Region reaches jsonRequest as given, and a null body is forwarded as
     * null, not rejected here.
     */
    open suspend fun testingResourceDeleteShopperWithToken(deleteShopperWithTokenRequest: DeleteShopperWithTokenRequest? = null, region: String? = null, swiftlyerror: Boolean = false) : Result2<ApiHttpResponse> {

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                // Sent as "true" or "false" on every call, because the default still produces an
                // entry.
                put("swiftlyerror", listOf(swiftlyerror.toString()))
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/api/testing/admin/deleteShopperWithToken",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        return jsonRequest(localVariableConfig, deleteShopperWithTokenRequest, region)
    }

    /**
     * The request shape matches the delete call, with only the path and body type changed. For
     * example, a call with all defaults posts to getTokenForShopperWithPassword with query
     * swiftlyerror=false and a null body.
     */
    open suspend fun testingResourceGetTokenForShopperWithPassword(getTokenForShopperWithPasswordRequest: GetTokenForShopperWithPasswordRequest? = null, region: String? = null, swiftlyerror: Boolean = false) : Result2<ApiHttpResponse> {

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                put("swiftlyerror", listOf(swiftlyerror.toString()))
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/api/testing/admin/getTokenForShopperWithPassword",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        return jsonRequest(localVariableConfig, getTokenForShopperWithPasswordRequest, region)
    }
}
