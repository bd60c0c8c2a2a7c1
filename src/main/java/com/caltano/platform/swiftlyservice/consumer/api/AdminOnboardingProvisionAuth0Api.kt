/*
 * Triggers Auth0 provisioning for onboarding through an authenticated POST that has no body, path
 * parameters or headers. The only input sent is the swiftlyerror query flag, and the raw response
 * comes back in a Result2.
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

open class AdminOnboardingProvisionAuth0Api(
    authorizationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    enableLogging: Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    requiresAuth: Boolean = false,
) : BaseApiClient(authorizationWrapper, errorHandler, httpClient, enableLogging, baseUrl, requiresAuth) {

    /**
     * AutomationAuth0Provision
     *
     *
     * @param logMeta  (optional) (default to false)
     */
    open suspend fun automationAuth0ResourceProvision(clientId: String? = null, logMeta: kotlin.Boolean = false): Result2<ApiHttpResponse> {

        @Suppress("UNCHECKED_CAST")
        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/api/admin/onboarding/provision-auth0",
            query = mutableMapOf<String, List<String>>().apply {
                // swiftlyerror is always present and holds logMeta as "true" or "false".
                put("swiftlyerror", listOf("${logMeta}"))
            },
            headers = mutableMapOf(),
            requiresAuthentication = true
        )

        // This POST sends no body, so request is called with null rather than jsonRequest, and
        // clientId is passed along.
        return request(localVariableConfig, null, clientId)
    }

}
