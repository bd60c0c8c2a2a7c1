/*
 * Builds request configurations for the shopper segment-membership endpoint and hands them to
 * BaseApiClient's request helpers. The result comes back as a raw Result2<ApiHttpResponse> and is
 * not decoded into GetSegmentIdsForShopperOutput. Constructor arguments go to BaseApiClient
 * unchanged. Both methods call the same path: one POSTs a JSON body without authentication, and
 * the other GETs with no body and requires authentication.
 */
package com.caltano.platform.swiftlyservice.adsegments.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.adsegments.model.GetSegmentIdsForShopperInput
import com.caltano.platform.swiftlyservice.adsegments.model.GetSegmentIdsForShopperOutput
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import swiftly.http.HttpClient
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod

public open class DefaultApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    isAuthorizationEnabled: Boolean = false,
    errorHandler: ErrorHandler,
    authTokenFromClient: String? = null,
    isTokenRefreshEnabled: Boolean = false,
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, isAuthorizationEnabled, authTokenFromClient, isTokenRefreshEnabled) {
    public open suspend fun getSegmentIdsForShopper(
        input: GetSegmentIdsForShopperInput,
        authToken: String? = null,
        errorFlag: Boolean = false,
    ): Result2<ApiHttpResponse> {
            val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            // The headers map stays empty here, so RequestConfig gets no extra headers from this
            // class.
            val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
            // The flag is sent as the text "true" or "false", so the swiftlyerror parameter goes
            // out on every call, not only when it is set.
            localVariableQuery["swiftlyerror"] = listOf("$errorFlag")
            val localVariableConfig = RequestConfig(
                method = RequestMethod.POST,
                path = "/segments/membership/get-ids-for-shopper",
                headers = localVariableHeaders,
                query = localVariableQuery,
                requiresAuthentication = false,
            )

            // The input is the JSON body. authToken may be null.
            return jsonRequest(localVariableConfig, input, authToken)
    }

    public open suspend fun getSegmentIdsForShopperSecured(
        authToken: String? = null,
        errorFlag: Boolean = false,
    ): Result2<ApiHttpResponse> {
            val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
            localVariableQuery["swiftlyerror"] = listOf("$errorFlag")
            val localVariableConfig = RequestConfig(
                method = RequestMethod.GET,
                path = "/segments/membership/get-ids-for-shopper",
                headers = localVariableHeaders,
                query = localVariableQuery,
                requiresAuthentication = true,
            )

            // The body is null, and the only arguments are authToken and errorFlag, so this GET
            // sends no shopper or tenant ID.
            return request(localVariableConfig, null, authToken)
    }
}
