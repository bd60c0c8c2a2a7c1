/*
 * Maps the caller's options onto a DefaultHttpClient: debugLogging picks the log level and the
 * other values pass through. It adds a config block that installs UserAgent, optional
 * ContentEncoding, JSON content negotiation and an optional extra header. That block runs inside
 * DefaultHttpClient's setup, before its own plugins.
 */
package swiftly.http

import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.UserAgentConfig
import io.ktor.client.plugins.compression.ContentEncoding
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import swiftly.callbacks.ResponseHolder

/**
 * Internal builder for Android client
 */
object HttpClientBuilder {

    fun createClient(
        engine: HttpClientEngineFactory<*>,
        debugLogging: Boolean,
        messageLogger: (String) -> Unit,
        timeout: Long,
        contentNegotiationEnabled: Boolean,
        userAgent: String,
        appInfo: String,
        requestMonitor: () -> ResponseHolder?,
        analyticsHeader: () -> Pair<String, String>?
    ): HttpClient {
        // true gives ALL, which logs headers and bodies; false gives NONE.
        val logLevel = if (debugLogging) io.ktor.client.plugins.logging.LogLevel.ALL else io.ktor.client.plugins.logging.LogLevel.NONE

        return DefaultHttpClient(
            engine = engine,
            logLevel = logLevel,
            messageLogger = messageLogger,
            timeout = timeout,
            appInfo = appInfo,
            userAgent = userAgent,
            requestMonitor = requestMonitor,
            config = {
                configureKtorClient(contentNegotiationEnabled, analyticsHeader, userAgent )
            }
        )
    }

    /**
     * Configure Ktor-specific plugins
     */
    private fun HttpClientConfig<*>.configureKtorClient(
        contentNegotiationEnabled: Boolean,
        analyticsHeader: () -> Pair<String, String>?,
        userAgent: String
    ) {
        // Configure user agent
        install(UserAgent) {
            configureUserAgent(userAgent)
        }

        // Add content plugin
        if (contentNegotiationEnabled) {
            // contentNegotiationEnabled gates only ContentEncoding; ContentNegotiation below is
            // installed in every case.
            install(ContentEncoding)
        }

        // Configure content negotiation
        install(ContentNegotiation) {
            configureContentNegotiation()
        }
        // Attach the analytics header to all requests
        analyticsHeader()?.let { (token, appId) ->
            install(DefaultRequest) {
                // analyticsHeader is called once, while the client is built, not per request; when
                // it returns null, no header is added.
                configureAuthHeader(token, appId)
            }
        }
    }

    /**
     * Configure user agent
     */
    private fun UserAgentConfig.configureUserAgent(userAgent: String) {
        // The same userAgent also goes out as X-Swiftly-User-Agent through DefaultHttpClient's
        // default request.
        agent = userAgent
    }

    /**
     * Configure content negotiation
     */
    private fun ContentNegotiationConfig.configureContentNegotiation() {
        json(Json {
            configureJsonOptions()
        })
    }

    /**
     * Configure JSON serialization options
     */
    private fun JsonBuilder.configureJsonOptions() {
        // Nulls are left out when encoding, and unknown keys in replies are skipped instead of
        // failing the decode.
        explicitNulls = false
        ignoreUnknownKeys = true
    }

    private fun DefaultRequest.DefaultRequestBuilder.configureAuthHeader(
        token: String,
        appId: String
    ) {
        // The pair's first element becomes the header name and the second its value.
        headers.append(token, appId)
    }
}
