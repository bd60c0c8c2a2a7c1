/*
 * Fetches the account metadata with a GET to /api/account/metadata. The method builds a
 * RequestConfig with a fixed path, a query that holds only swiftlyerror, and no headers. It then
 * passes that config to the request method inherited from BaseApiClient and returns its Result2
 * unchanged.
 */
package com.caltano.platform.swiftlyservice.consumer.api

import swiftly.http.ApiHttpResponse
import swiftly.http.HttpClient
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import org.openapitools.client.infrastructure.BaseApiClient
import app.outcome.Result2

/**
 * The constructor keeps none of its parameters; all six go to BaseApiClient, where errorHandler
 * comes before httpClient.
 */
@Suppress("CyclomaticComplexMethod", "LongMethod", "TooManyFunctions")
open class AccountMetadataApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    isDebug: Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    withCredentials: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, isDebug, baseUrl, withCredentials) {
    /*
    Get Account Metadata
    */
    open suspend fun accountResourceMetadata(
        swiftlyAuthorization: String? = null,
        swiftlyError: Boolean = false
    ): Result2<ApiHttpResponse> {
        val requestConfig = RequestConfig(
                method = RequestMethod.GET,
                path = "/api/account/metadata",
        query = mutableMapOf<String, List<String>>().apply {
                    
                    // Boolean.toString always sends this key, so with the default the query still
                    // carries swiftlyerror=false.
                    put("swiftlyerror", listOf(swiftlyError.toString()))
                },
                headers = mutableMapOf<String, String>().apply {
                },
                requiresAuthentication = false,
            )

        // No body is supplied for this GET; only the optional swiftlyAuthorization string goes
        // along with the config.
        return request(requestConfig, null, swiftlyAuthorization)
    }
}
