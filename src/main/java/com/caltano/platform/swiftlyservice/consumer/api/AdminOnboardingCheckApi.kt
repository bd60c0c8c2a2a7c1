/*
 * Issues an authenticated GET that checks the onboarding automation state for one banner,
 * returning the raw response in a Result2 for the caller to interpret.
 */
package com.caltano.platform.swiftlyservice.consumer.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import swiftly.http.HttpClient

open class AdminOnboardingCheckApi(
    authorizationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    enableLogging: Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    requiresAuth: Boolean = false,
) : BaseApiClient(authorizationWrapper, errorHandler, httpClient, enableLogging, baseUrl, requiresAuth) {

    /**
     * AutomationCheck
     *
     *
     * @param bannerId  (required)
     * @param logMeta  (optional) (default to false)
     */
    open suspend fun automationCheckResourceCheck(
        bannerId: kotlin.String,
        clientId: String? = null,
        logMeta: kotlin.Boolean = false
    ): Result2<ApiHttpResponse> {

        // bannerId replaces the {bannerId} placeholder by plain string replacement; for example,
        // bannerId "b7" gives /api/admin/onboarding/check/b7.
        @Suppress("UNCHECKED_CAST")
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = "/api/admin/onboarding/check/{bannerId}".replace("{bannerId}", "$bannerId"),
            query = mutableMapOf<String, List<String>>().apply {
                // logMeta always travels as the swiftlyerror query value, for example
                // swiftlyerror=[false] by default.
                put("swiftlyerror", listOf("${logMeta}"))
            },
            headers = mutableMapOf(),
            requiresAuthentication = true
        )

        // A GET has no body, so null is passed along with the optional clientId.
        return request(localVariableConfig, null, clientId)
    }

}
