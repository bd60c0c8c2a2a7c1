/*
 * Builds a multipart form body from a list of parts and sends it through the request path
 * inherited from BaseApiClient. An optional progress callback taking two Long values is passed
 * along with it. Subclasses use the protected method, and the constructor hands all of its
 * settings to the base class.
 */
package com.caltano.platform.swiftlyservice.multipart.infraestructure

import swiftly.http.HttpClient
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.openapitools.client.infrastructure.RequestConfig
import org.openapitools.client.infrastructure.BaseApiClient
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.http.content.PartData
import swiftly.http.ApiHttpResponse
import app.outcome.Result2

open class MultiPartApi(
    authorizedOperationWrapper: AuthorizedOperationWrapper?, httpClient: HttpClient,
    tokenRefreshEnabled: Boolean = false,
    errorHandler: ErrorHandler,
    baseUrl: String? = null,
    verbose: Boolean = false
): BaseApiClient(authorizedOperationWrapper, errorHandler, httpClient, tokenRefreshEnabled, baseUrl, verbose){

    /**
     * The result is whatever Result2 the inherited request returns. Without a fragment name, the
     * ktor content uses its own default boundary.
     */
    protected suspend fun multipartFormRequest(
        requestConfig: RequestConfig,
        formData: List<PartData>?,
        formDataFragmentName: String?,
        notifyDataFragmentProgress: ((Long, Long)->Unit)? = null,
    ): Result2<ApiHttpResponse> {
        // A null part list is sent as an empty multipart body instead of being rejected; a given
        // fragment name is the boundary between the parts.
        val multipartBody = formDataFragmentName?.let { MultiPartFormDataContent(formData ?: emptyList(), it) }
            ?: MultiPartFormDataContent(formData ?: emptyList())
        return request(requestConfig, multipartBody, null, notifyDataFragmentProgress)
    }
}
