package com.caltano.platform.swiftlyservice.homepage.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.homepage.model.ContentResponse
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import swiftly.http.HttpClient

/**
 * Every constructor argument goes straight to BaseApiClient, which this class builds its requests
 * on.
 */
class HomepageRoutesApi(
    authorizedWrapper: AuthorizedOperationWrapper,
    httpClient: HttpClient,
    useTokenRefresh: Boolean = false,
    errorHandler: ErrorHandler,
    basePath: String? = null,
    logEnabled: Boolean = false
) : BaseApiClient(authorizedWrapper, errorHandler, httpClient, useTokenRefresh, basePath, logEnabled) {
    /**
     * Fetches the active homepage content from `/homepage/api/v2/content`.
     *
     * @param contentType optional content type sent as the `contentTypes` query parameter
     * @param authName name passed on to the request
     * @param swiftlyError value sent as the `swiftlyerror` query parameter
     * @return Result2<ContentResponse>
     */
    suspend fun getActiveContent(contentType: kotlin.String? = null, authName: kotlin.String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val localVariableQuery = mutableMapOf<kotlin.String, List<kotlin.String>>()
            .apply { 
                // contentTypes is left out entirely when contentType is null, rather than sent
                // empty.
                contentType?.let { put("contentTypes", listOf(contentType.toString())) }
                // The swiftlyerror parameter is always sent, as "false" unless requested, so the
                // query never lacks it.
                put("swiftlyerror", listOf(swiftlyError.toString())) 
            }
        val localVariableHeaders = mutableMapOf<kotlin.String, kotlin.String>()
        // This call needs no authentication, yet authName is still passed on to request.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/homepage/api/v2/content",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false
        )
        return request(localVariableConfig, null, authName)
    }
}
