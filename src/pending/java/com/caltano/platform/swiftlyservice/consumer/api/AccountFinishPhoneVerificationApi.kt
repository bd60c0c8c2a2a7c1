package com.caltano.platform.swiftlyservice.consumer.api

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
) : BaseApiClient(
    authorizedOperationWrapper = authorizedOperationWrapper,
    errorHandler = errorHandler,
    httpClient = httpClient,
    swiftlyError = swiftlyError,
    token = token,
    shouldRefreshToken = shouldRefreshToken
) {

    /**
     * verificationId is the only required argument. The body and the token default to null.
     */
    open suspend fun accountResourceFinishPhoneVerification(verificationId: String, body: AccountPhoneSecretCredentials? = null, token: String? = null, swiftlyError: Boolean = false): Result2 {
        val localVariableHeaders: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableParams: MutableMap<String, List<String>> = mutableMapOf()
        localVariableHeaders["swiftlyerror"] = listOf(swiftlyError.toString())

        // The placeholder is matched case-sensitively (ignoreCase false) and replaced with the id
        // as given. For example, "abc" yields "/api/account/phoneVerification/abc".
        return jsonRequest(
            requestConfig = RequestConfig(
                method = RequestMethod.POST,
                path = "/api/account/phoneVerification/{verificationId}".replace("{"+"verificationId"+"}", "$verificationId", false),
                headers = localVariableHeaders,
                params = localVariableParams,
                requiresAuthentication = false
            ), body = body, token = token
        )
    }
}
