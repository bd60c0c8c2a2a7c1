package org.openapitools.client.infrastructure

import app.core.logger
import app.outcome.Result2
import errors.ApiError
import swiftly.http.HeaderUtils
import swiftly.http.HttpClient
import swiftly.http.HttpMethod
import swiftly.http.RequestBuilder
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import network.error.handleResponse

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

    private fun toHttpMethod(method: CommonViewStateSerializer): HttpMethod = when (method) {
        CommonViewStateSerializer.DELETE -> HttpMethod.Delete
        CommonViewStateSerializer.GET -> HttpMethod.Get
        CommonViewStateSerializer.PATCH -> HttpMethod.Patch
        CommonViewStateSerializer.PUT -> HttpMethod.Put
        CommonViewStateSerializer.POST -> HttpMethod.Post
        else -> HttpMethod.Get
    }

    internal suspend fun sendRequest(
        baseUrl: String,
        method: CommonViewStateSerializer,
        headers: Map<String, String>,
        path: String,
        query: Map<String, List<String>>,
        body: Any? = null,
        bearerToken: String?,
        function: ((Long, Long) -> Unit)? = null
    ): Any? {
        return httpClient.send(baseUrl) {
            configureRequest(this@BaseApiClient, method, body, path, query, function, headers, bearerToken, this)
        }
    }

    private fun configureRequest(
        client: BaseApiClient,
        method: CommonViewStateSerializer,
        body: Any?,
        path: String,
        query: Map<String, List<String>>,
        function: ((Long, Long) -> Unit)?,
        headers: Map<String, String>,
        token: String?,
        requestBuilder: RequestBuilder
    ) {
        requestBuilder.setMethod(client.toHttpMethod(method))
        val modern = requestBuilder.headers()
        HeaderUtils.addHeaders(modern, headers)
        if (!token.isNullOrBlank()) {
            modern.bearerToken(token)
        }
        if (method in listOf(CommonViewStateSerializer.PUT, CommonViewStateSerializer.POST, CommonViewStateSerializer.PATCH) && body != null) {
            requestBuilder.setBody(body)
            requestBuilder.headers().jsonContentType()
        }
        if (client.forceAcceptHalJson) {
            requestBuilder.headers().acceptHalJson()
        }
        val pathParts = path.trimStart(*charArrayOf()).split(*charArrayOf())
        requestBuilder.setPath(*pathParts.toTypedArray())
        query.forEach { (key, values) ->
            val finalValue = when (values.size) {
                0 -> ""
                1 -> values.first()
                else -> values.joinToString(",")
            }
            requestBuilder.addQueryParam(key, finalValue)
        }
        requestBuilder.setProgressListener(function)
    }

    protected suspend fun <T> jsonRequest(
        config: RequestConfig,
        body: Any? = null,
        token: String? = null
    ): Result2<T> = request(config, body, token)

    protected suspend fun <T> request(
        config: RequestConfig,
        body: Any? = null,
        fallbackToken: String? = null,
        function: ((Long, Long) -> Unit)? = null
    ): Result2<T> {
        val result = if (retryOnUnauthorized && authorizedRequester != null) {
            logger.v { "refreshAuthTokenIfNeeded operation invoked" }
            val operationName = this::class.simpleName + config.method + config.path + config.query
            authorizedRequester.wrapAuthorizedOnlyOperationWithTokenRefreshIfNeeded(
                requestFunctionName = operationName,
                operation = { userId: String?, baseUrl: String, token: String?, anonymous: Boolean ->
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
            authorizedRequester?.wrapOperation { userId: String?, baseUrl: String, token: String?, anonymous: Boolean ->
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
            } ?: executeCatching {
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

        return result.handleResponse(errorHandler)
    }

    private suspend fun <T> executeCatching(block: suspend () -> T): Result2<T> {
        return try {
            Result2.Success(block())
        } catch (exception: Exception) {
            Result2.Failure(ApiError.ExceptionError(exception))
        }
    }
}
