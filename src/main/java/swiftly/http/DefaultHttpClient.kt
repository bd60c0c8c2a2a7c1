/*
 * Wraps a Ktor client that is built once, applying the caller's config block first and then
 * logging, timeouts, the retry plugin and two fixed headers. Each request call parses the URL and
 * lets the caller's block shape the Ktor request through RequestBuilderImpl. It then executes the
 * request and turns the reply into an ApiHttpResponse, or throws through throwIfError. The retry
 * plugin's refresh handler shares one flag with every request, so the monitor runs at most once
 * per client.
 */
package swiftly.http

import com.caltano.platform.net.client.error.NetworkErrorThrowable
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.HeadersBuilder
import io.ktor.http.Url
import swiftly.callbacks.ResponseHolder
import kotlin.jvm.Synchronized

/**
 * Ktor-based HTTP client implementation
 */
class DefaultHttpClient(
    engine: HttpClientEngineFactory<*>,
    logLevel: LogLevel,
    messageLogger: (String) -> Unit,
    timeout: Long,
    appInfo: String,
    userAgent: String,
    requestMonitor: () -> ResponseHolder?,
    config: HttpClientConfig<*>.() -> Unit,
) : HttpClient {

    /**
     * Built in the constructor and reused by every request; configureClient receives this instance
     * so the retry handler can reach runOnce.
     */
    private val client = io.ktor.client.HttpClient(engine) {
        configureClient(config, logLevel, messageLogger, timeout, requestMonitor, appInfo, userAgent, this@DefaultHttpClient)
    }

    /**
     * Shared by every caller of this client and only read or written inside the synchronized
     * runOnce.
     */
    private var initialized = false

    // Ensure monitor runs only once
    @Synchronized
    private fun runOnce(block: () -> ResponseHolder?): ResponseHolder? {
        // The flag is set only after block returns, so if block throws, the next refresh calls it
        // again.
        if (!initialized) {
            block()
            initialized = true
        }
        return null
    }

    override suspend fun request(url: String, block: RequestBuilderApi.() -> Unit): ApiHttpResponse {

        // With expectSuccess set, Ktor throws for 4xx and 5xx replies; both catches below take the
        // response back out, so a single path handles status and body.
        val response = try {
            val parsedUrl = Url(url)
            val builder = HttpRequestBuilder()
            builder.url(parsedUrl)

            val impl = RequestBuilderImpl(builder)
            impl.apply(block)

            HttpStatement(builder, client).execute()

        } catch (e: ClientRequestException) {
            e.response
        } catch (e: ServerResponseException) {
            e.response
        } catch (e: Throwable) {
            // Only the three timeout kinds become NetworkErrorThrowable; any other failure,
            // including one thrown by the caller's block, is rethrown unchanged.
            when (e) {
                is HttpRequestTimeoutException,
                is ConnectTimeoutException,
                is SocketTimeoutException -> {
                    throw NetworkErrorThrowable(e)
                }
                else -> throw e
            }
        }

        val status = response.status.value
        val statusDescription = response.status.description
        // The body is read as text before the error check so that the error types can decode it;
        // for example, a 404 from a URL carrying swiftlyerror=true leads to
        // PlatformErrorThrowable.
        val body = response.bodyAsText()
        // The request URL tells which error format the body uses
        val isPlatformError = response.request
            .url
            .parameters["swiftlyerror"]

        body.throwIfError(status, isPlatformError)

        // Copies Ktor's headers into a plain map, with each name keeping its full list of values.
        val headers = mutableMapOf<String, List<String>>()
        val responseHeaders = response.headers
        for ((key, value) in responseHeaders.entries()) {
            headers[key] = value
        }

        return ApiHttpResponse(
            this,
            statusCode = status,
            statusDescription = statusDescription,
            body = body,
            headers = headers
        )
    }

    companion object {
        private fun HttpClientConfig<*>.configureClient(
            config: HttpClientConfig<*>.() -> Unit,
            logLevel: LogLevel,
            messageLogger: (String) -> Unit,
            timeout: Long,
            requestMonitor: () -> ResponseHolder?,
            appInfo: String,
            userAgent: String,
            httpClient: DefaultHttpClient
        ) {
            // Makes Ktor throw for status 300 and up, which request turns back into responses. The
            // caller's config block runs next, before the common plugins are installed.
            expectSuccess = true

            // Apply the caller's configuration
            config(this)

            // Install common plugins
            install(Logging) {
                configureLogging(logLevel, messageLogger)
            }

            install(HttpTimeout) {
                configureTimeouts(timeout)
            }

            install(RetryPlugin) {
                configureTokenRefresh(httpClient, requestMonitor)
            }

            defaultRequest {
                configureDefaultRequest(appInfo, userAgent)
            }
        }

        /**
         * Configure logging based on debug flag
         */
        private fun LoggingConfig.configureLogging(
            logLevel: LogLevel,
            messageLogger: (String) -> Unit
        ) {
            // Every log line goes to messageLogger; with LogLevel.NONE nothing is passed on.
            level = logLevel
            logger = (object : Logger {
                override fun log(message: String) {
                    messageLogger(message)
                }
            })
        }

        // Configure timeouts
        private fun HttpTimeoutConfig.configureTimeouts(timeout: Long) {
            // One value serves all three limits, so a timeout of 30000 gives request, connect and
            // socket 30 seconds each.
            requestTimeoutMillis = timeout
            connectTimeoutMillis = timeout
            socketTimeoutMillis = timeout
        }

        // Invoke the request monitor at most once from the plugin's handler
        private fun RetryPlugin.Config.configureTokenRefresh(
            httpClient: DefaultHttpClient,
            requestMonitor: () -> ResponseHolder?
        ) {
            // Each refresh event goes through runOnce, so requestMonitor is invoked at most once
            // for the life of this client, however many requests trigger it.
            onRefresh {
                httpClient.runOnce(requestMonitor)
            }
        }

        private fun DefaultRequest.DefaultRequestBuilder.configureDefaultRequest(
            appInfo: String,
            userAgent: String
        ) {
            headers {
                addClientHeaders(appInfo, userAgent)
            }
        }

        /**
         * Add common headers to all requests
         */
        private fun HeadersBuilder.addClientHeaders(
            appInfo: String,
            userAgent: String
        ) {
            // appInfo and userAgent go out on every request under these two fixed names.
            append("X-Swiftly-Application", appInfo)
            append("X-Swiftly-User-Agent", userAgent)
        }
    }
}
