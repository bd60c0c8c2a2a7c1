package swiftly.http

import wi.ResponseHolder

/**
 * Internal builder for Android client
 */
object HttpClientBuilder {

    fun createClient(
        engine: mm.b_2,
        debugLogging: Boolean,
        messageLogger: (String) -> Unit,
        timeout: Long,
        contentNegotiationEnabled: Boolean,
        userAgent: String,
        appInfo: String,
        requestMonitor: () -> ResponseHolder?,
        analyticsHeader: () -> Pair<String, String>?
    ): HttpClient {
        // Only two levels are possible, ALL or NONE.
        val logLevel = if (debugLogging) sm.b_2.ALL else sm.b_2.NONE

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
    private fun jm.b_2<*>.configureKtorClient(
        contentNegotiationEnabled: Boolean,
        analyticsHeader: () -> Pair<String, String>?,
        userAgent: String
    ) {
        // Configure user agent
        h(pm.B_2.b) {
            // The same userAgent string is also sent as X-Swiftly-User-Agent by DefaultHttpClient.
            configureUserAgent(userAgent)
        }

        // Add content plugin
        if (contentNegotiationEnabled) {
            // This flag controls only this plugin. Content negotiation below is installed either
            // way.
            h(rm.d_2.d)
        }

        // Configure content negotiation
        h(qm.b_2.c) {
            // This is installed whether or not contentNegotiationEnabled is set.
            configureContentNegotiation()
        }
        // Attach the analytics header to all requests
        analyticsHeader()?.let { (token, appId) ->
            h(pm.d_2.b) {
                // The pair is read once, when the client is configured, as token then appId. Later
                // changes to its source do not reach this client.
                configureAuthHeader(token, appId)
            }
        }
    }

    /**
     * Configure user agent
     */
    private fun pm.B_2.a_2.configureUserAgent(userAgent: String) {
        b(userAgent)
    }

    /**
     * Configure content negotiation
     */
    private fun qm.b_2.a_2.configureContentNegotiation() {
        Gm.c_2.b(this, cp.t_2.b {
            configureJsonOptions()
        })
    }

    /**
     * Configure JSON serialization options
     */
    private fun cp.e_2.configureJsonOptions() {
        i(false)
        h(true)
    }

    private fun pm.d_2.a_2.configureAuthHeader(
        token: String,
        appId: String
    ) {
        b().g(token, appId)
    }
}
