/*
 * Finishes a phone verification by POSTing AccountPhoneSecretCredentials as JSON to a path that
 * names the verification. The path is built by filling the id into a template. Headers carry only
 * the swiftlyerror flag. The result from jsonRequest is returned unchanged, and the request is
 * marked as not requiring authentication.
 */
package com.caltano.platform.swiftlyservice.consumer.api

import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.consumer.model.AccountPhoneSecretCredentials
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.BaseApiClient
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.RequestMethod
import swiftly.http.HttpClient

open class AccountFinishPhoneVerificationApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?,
    httpClient: HttpClient,
    swiftlyError: Boolean = false,
    errorHandler: ErrorHandler,
    token: String? = null,
    shouldRefreshToken: Boolean = false
) : BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, swiftlyError, token, shouldRefreshToken) {

    /**
     * verificationId is required and non-null, unlike body and token, which default to null.
     */
    open suspend fun accountResourceFinishPhoneVerification(verificationId: String, body: AccountPhoneSecretCredentials? = null, token: String? = null, swiftlyError: Boolean = false): Result2<ApiHttpResponse> {
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableParams: MutableMap<String, List<String>> = mutableMapOf()
        localVariableHeaders["swiftlyerror"] = listOf(swiftlyError.toString())

        // replace swaps every literal {verificationId} for the id as given, matching case exactly;
        // for id "abc" the path becomes /api/account/phoneVerification/abc.
        return jsonRequest(RequestConfig(
                method = RequestMethod.POST,
                path = "/api/account/phoneVerification/{verificationId}".replace("{"+"verificationId"+"}", "$verificationId", false),
                headers = localVariableHeaders.mapValues { it.value.joinToString(",") },
                params = localVariableParams,
                requiresAuthentication = false
            ), body, token)
    }
}
