/*
 * Builds and sends HTTP requests for generated API clients over the swiftly HttpClient, and
 * returns the response wrapped in Result2 after passing it through the ErrorHandler. request picks
 * one of three paths. It uses a token-refreshing wrapper when retryOnUnauthorized is set and a
 * requester exists, and a plain requester wrapper otherwise. With no requester it makes a direct
 * anonymous call caught by executeCatching. Each path goes through sendRequest, which lets
 * configureRequest fill the request builder with method, headers, token, body, path segments and
 * query attributes.
 */
package org.openapitools.client.infrastructure

import app.core.logger
import app.outcome.Result2
import errors.ApiError
import kotlinx.coroutines.CancellationException
import swiftly.http.ApiHttpResponse
import swiftly.http.HttpClient
import swiftly.http.HttpMethod
import swiftly.http.RequestBuilderApi
import swiftly.http.addHeaders
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import network.error.handleResponse

/**
 * The requester supplies the user id, base URL, token and anonymous flag to each operation;
 * without it every request is anonymous and uses baseUrlOverride.
 */
abstract class BaseApiClient(
    private val authorizedRequester: AuthorizedOperationWrapper?,
    private val errorHandler: ErrorHandler,
    private val httpClient: HttpClient,
    private val forceAcceptHalJson: Boolean,
    internal val baseUrlOverride: String?,
    private val retryOnUnauthorized: Boolean
) {

    companion object {
        private const val USER_ID_HEADER = "X-Swiftly-User-Id"
        private const val ANONYMOUS_HEADER = "X-Swiftly-Anonymous"
    }

    /**
     * Copies the caller's headers in order, then adds the user id header only when it is not
     * blank. It always writes the anonymous header as "true" or "false", replacing any caller
     * value under that name.
     */
    private fun buildHeaders(
        headers: Map<String, String>,
        userId: String? = null,
        anonymous: Boolean
    ): Map<String, String> {
        val outgoingHeaders = LinkedHashMap<String, String>()
        outgoingHeaders.putAll(headers)
        if (!userId.isNullOrBlank()) {
            outgoingHeaders[USER_ID_HEADER] = userId
        }
        outgoingHeaders[ANONYMOUS_HEADER] = anonymous.toString()
        return outgoingHeaders
    }

    /**
     * Any RequestMethod not listed falls back to Get.
     */
    private fun toHttpMethod(method: RequestMethod): HttpMethod = when (method) {
        RequestMethod.DELETE -> HttpMethod.Delete
        RequestMethod.GET -> HttpMethod.Get
        RequestMethod.PATCH -> HttpMethod.Patch
        RequestMethod.PUT -> HttpMethod.Put
        RequestMethod.POST -> HttpMethod.Post
        else -> HttpMethod.Get
    }

    internal suspend fun sendRequest(
        baseUrl: String?,
        method: RequestMethod,
        headers: Map<String, String>,
        path: String,
        query: Map<String, List<String>>,
        body: Any? = null,
        bearerToken: String?,
        function: ((Long, Long) -> Unit)? = null
    ): ApiHttpResponse {
        // A null base URL becomes an empty string before reaching the client.
        return httpClient.request(baseUrl.orEmpty()) {
            configureRequest(this@BaseApiClient, method, body, path, query, function, headers, bearerToken, this)
        }
    }

    private fun configureRequest(
        client: BaseApiClient,
        method: RequestMethod,
        body: Any?,
        path: String,
        query: Map<String, List<String>>,
        function: ((Long, Long) -> Unit)?,
        headers: Map<String, String>,
        token: String?,
        requestBuilder: RequestBuilderApi
    ) {
        requestBuilder.setMethod(client.toHttpMethod(method))
        val modern = requestBuilder.callbacks()
        modern.addHeaders(headers)
        if (!token.isNullOrBlank()) {
            modern.setToken(token)
        }
        // The body and its content type are attached only for PUT, POST and PATCH with a non-null
        // body, so a body passed with GET or DELETE is dropped.
        if (method in listOf(RequestMethod.PUT, RequestMethod.POST, RequestMethod.PATCH) && body != null) {
            requestBuilder.setBody(body)
            requestBuilder.callbacks().setContentType()
        }
        if (client.forceAcceptHalJson) {
            requestBuilder.callbacks().setAccept()
        }
        // Leading slashes are trimmed so "/users/42" becomes the segments "users" and "42" rather
        // than starting with an empty segment.
        val pathParts = path.trimStart('/').split('/')
        requestBuilder.appendPath(*pathParts.toTypedArray())
        query.forEach { (key, values) ->
            val finalValue = when (values.size) {
                0 -> ""
                1 -> values.first()
                else -> values.joinToString(",")
            }
            requestBuilder.setAttribute(key, finalValue)
        }
        requestBuilder.onUploadProgress(function)
    }

    protected suspend fun jsonRequest(
        config: RequestConfig,
        body: Any? = null,
        token: String? = null
    ): Result2<ApiHttpResponse> = request(config, body, token)

    protected suspend fun request(
        config: RequestConfig,
        body: Any? = null,
        fallbackToken: String? = null,
        function: ((Long, Long) -> Unit)? = null
    ): Result2<ApiHttpResponse> {
        val result = if (retryOnUnauthorized && authorizedRequester != null) {
            logger.v { "refreshAuthTokenIfNeeded operation invoked" }
            // The operation name joins the class name, method, path and the query map's text form,
            // so calls that differ only in body or headers share a name.
            val operationName = this::class.simpleName + config.method + config.path + config.query
            authorizedRequester.wrapAuthorizedOnlyOperationWithTokenRefreshIfNeeded(
                path = operationName,
                operation = { userId: String?, baseUrl: String?, token: String?, anonymous: Boolean ->
                    val resolvedBaseUrl = if (authorizedRequester.isTokenRefreshAvailable() && baseUrlOverride != null) {
                        baseUrlOverride
                    } else {
                        baseUrl
                    }
                    sendRequest(
                        resolvedBaseUrl,
                        config.method,
                        buildHeaders(config.headers, userId, anonymous),
                        config.path,
                        config.query,
                        body,
                        fallbackToken ?: token,
                        function
                    )
                }
            )
        } else {
            // Without a requester, or when it yields nothing, the request goes anonymously to the override base URL
            authorizedRequester?.wrapOperation { userId: String?, baseUrl: String?, token: String?, anonymous: Boolean ->
                val resolvedBaseUrl = if (authorizedRequester.isTokenRefreshAvailable() && baseUrlOverride != null) {
                    baseUrlOverride
                } else {
                    baseUrl
                }
                // A fallbackToken passed by the caller takes precedence over the token the
                // requester supplies.
                sendRequest(
                    resolvedBaseUrl,
                    config.method,
                    buildHeaders(config.headers, userId, anonymous),
                    config.path,
                    config.query,
                    body,
                    fallbackToken ?: token,
                    function
                )
            } ?: executeCatching {
                // If baseUrlOverride is null here, the !! throws inside executeCatching and the
                // call returns an ExceptionError failure.
                sendRequest(
                    baseUrlOverride!!,
                    config.method,
                    buildHeaders(config.headers, null, true),
                    config.path,
                    config.query,
                    body,
                    fallbackToken,
                    function
                )
            }
        }

        // Every path's result, success or failure, goes through the error handler before it is
        // returned.
        return result.handleResponse(errorHandler)
    }

    /**
     * Cancellation is rethrown so coroutine cancellation keeps propagating; any other exception
     * becomes an ExceptionError failure.
     */
    private suspend fun <T> executeCatching(block: suspend () -> T): Result2<T> {
        return try {
            Result2.Success(block())
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            Result2.Failure(ApiError.ExceptionError(exception))
        }
    }
}
