/*
 * Sends an authenticated POST with a create-shopper body to the testing admin endpoint. Its one
 * method builds a query map and an empty header map and wraps them in a RequestConfig. It then
 * passes the config, body and region to the inherited jsonRequest and returns its Result2
 * unchanged.
 */
package com.caltano.platform.swiftlyservice.consumer.api

import swiftly.http.ApiHttpResponse
import com.caltano.platform.swiftlyservice.consumer.model.CreateShopperWithPasswordRequest
import swiftly.http.HttpClient
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.RequestConfig
import app.outcome.Result2

/**
 * Every constructor argument is forwarded to BaseApiClient, whose argument order puts errorHandler
 * before httpClient.
 */
open class TestingAdminCreateShopperWithPasswordApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    requiresAuthentication: Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    useLogging: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, requiresAuthentication, baseUrl, useLogging) {
    open suspend fun testingResourceCreateShopperWithPassword(createShopperWithPasswordRequest: CreateShopperWithPasswordRequest? = null, region: String? = null, swiftlyerror: Boolean = false) : Result2<ApiHttpResponse> {

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                // The flag is sent on every call as its string form, so a call with defaults still
                // carries swiftlyerror=false.
                put("swiftlyerror", listOf(swiftlyerror.toString()))
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/api/testing/admin/createShopperWithPassword",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        return jsonRequest(localVariableConfig, createShopperWithPasswordRequest, region)
    }
}
