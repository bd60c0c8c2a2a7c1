package com.caltano.platform.swiftlyservice.consumer.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import swiftly.http.HttpClient

/**
 * Client for looking up a single store by banner and store number. The constructor arguments go
 * straight to BaseApiClient.
 */
open class BannerIdStoresNumberApi(
    authorizationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    enableLogging: Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    requiresAuth: Boolean = false,
) : BaseApiClient(authorizationWrapper, errorHandler, httpClient, enableLogging, baseUrl, requiresAuth) {

    /**
     *
     * Gets a store by banner id, and store number.
     *
     * @param bannerId The Banner ID to get a store from (required)
     * @param number The store number to retrieve (required)
     * @param logMeta  (optional) (default to false)
     */
    open suspend fun publicStoreResourceSelf(
        bannerId: kotlin.String,
        number: kotlin.String,
        clientId: String? = null,
        logMeta: kotlin.Boolean = false
    ): Result2<ApiHttpResponse> {

        // The bannerId placeholder is replaced before number. A bannerId that itself contains
        // "{number}" would have that text replaced as well. For example, bannerId "a{number}" with
        // number "7" yields "/api/public/a7/stores/7". This public call never asks for
        // authentication.
        @Suppress("UNCHECKED_CAST")
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/api/public/{bannerId}/stores/{number}".replace("{bannerId}", "$bannerId").replace("{number}", "$number"),
            query = mutableMapOf<String, List<String>>().apply {
                // The swiftlyerror flag is always sent, as "true" or "false" from logMeta.
                put("swiftlyerror", listOf("${logMeta}"))
            },
            headers = mutableMapOf(),
            requiresAuthentication = false
        )

        return request(localVariableConfig, null, clientId)
    }

}
