package com.caltano.platform.swiftlyservice.multipart.infraestructure

import swiftly.http.HttpClient
import multipart.MultiPartBody
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.d_2
import app.outcome.Result2
import upload.MultiPartItem

/**
 * Open so subclasses can add endpoints that reach the protected multipartFormRequest.
 */
open class MultiPartApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?, httpClient: HttpClient,
    tokenRefreshEnabled: Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    verbose: Boolean = false
): d_2(authorizedOperationWrapper, errorHandler, httpClient, tokenRefreshEnabled, baseUrl, verbose){

    protected suspend fun <T:Any> multipartFormRequest(
        requestConfig: RequestConfig,
        items: List<MultiPartItem>?,
        boundary: String?,
        onProgressUpdate: ((Long, Long)->Unit)? = null,
    ): Result2<T> {
        // A null item list is sent as an empty multipart body instead of being rejected.
        val multipartBody = MultiPartBody(items?: emptyList())
        return request(requestConfig, multipartBody, boundary, onProgressUpdate)
    }
}
