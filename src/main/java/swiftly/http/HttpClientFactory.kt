package swiftly.http

import io.ktor.client.engine.HttpClientEngineFactory
import org.koin.java.KoinJavaComponent.inject
import swiftly.callbacks.ResponseHolder

/**
 * Factory for creating HTTP clients
 */
object HttpClientFactory {

    /**
     * This single engine backs every client that this factory creates.
     */
    @get:JvmName("lazyEngine")
    private val engine: HttpClientEngineFactory<*> by inject(HttpClientEngineFactory::class.java)
    private fun getEngine(): HttpClientEngineFactory<*> = engine
    /**
     * Creates an HTTP client with the specified configuration
     *
     * @param debugLogging Whether to enable debug logging
     * @param messageLogger The message logger to use
     * @param timeouts Request, connect, and socket timeout in milliseconds
     * @param contentNegotiationEnabled Whether to install the optional content plugin
     * @param userAgent The user agent of your App
     * @param appInfo The application info sent with every request
     * @param requestMonitor Invoked at most once from the client's plugin handler
     * @param analyticsHeader Supplies an optional header added to all requests
     * @return Configured HTTP client ready for use
     */
    fun create(
        debugLogging: Boolean,
        messageLogger: (message: String) -> Unit,
        timeouts: Long,
        contentNegotiationEnabled: Boolean,
        userAgent: String,
        appInfo: String,
        requestMonitor: () -> ResponseHolder?,
        analyticsHeader: () -> Pair<String, String>?
    ): HttpClient {
        // analyticsHeader is called once while the client is being built, not once per request. If
        // it returns null, no header plugin is installed. The timeouts value is used for all three
        // timeout settings.
        return HttpClientBuilder.createClient(
            engine = getEngine(),
            debugLogging = debugLogging,
            messageLogger = messageLogger,
            timeout = timeouts,
            contentNegotiationEnabled = contentNegotiationEnabled,
            userAgent = userAgent,
            appInfo = appInfo,
            requestMonitor = requestMonitor,
            analyticsHeader = analyticsHeader
        )
    }
}
