package swiftly.http

import com.caltano.platform.net.client.error.NetworkErrorThrowable
import wi.ResponseHolder
import wi.RetryPlugin

/**
 * Ktor-based HTTP client implementation
 */
class DefaultHttpClient(
    engine: mm.b_2,
    logLevel: sm.b_2,
    messageLogger: (String) -> Unit,
    timeout: Long,
    appInfo: String,
    userAgent: String,
    requestMonitor: () -> ResponseHolder?,
    config: jm.b_2<*>.() -> Unit,
) : HttpClient {

    /**
     * Built once per instance; this instance is passed in so the retry handler can reach runOnce.
     */
    private val client = jm.c_2.a(engine) {
        configureClient(config, logLevel, messageLogger, timeout, requestMonitor, appInfo, userAgent, this@DefaultHttpClient)
    }

    /**
     * Stays true for the life of this client, so the monitor is never run again after a successful
     * call.
     */
    private var initialized = false

    // Ensure monitor runs only once
    private fun runOnce(block: () -> ResponseHolder?): ResponseHolder? {
        // The flag is set only after block returns, so if block throws, the next refresh calls it
        // again.
        if (!initialized) {
            block()
            initialized = true
        }
        // The handler always gets null; the monitor's result is discarded.
        return null
    }

    override suspend fun request(url: String, block: RequestBuilderApi.() -> Unit): ApiHttpResponse {

        // The two specific catches come before Throwable so that their responses from e.a() still
        // go through the status check below. The three listed types become NetworkErrorThrowable,
        // and any other error is rethrown unchanged.
        val response = try {
            val parsedUrl = Am.s0_2.d(url)
            val builder = vm.d_2()
            vm.a_2.a(builder, parsedUrl)

            val impl = RequestBuilderImpl(builder)
            impl.apply(block)

            xm.g_2(builder, client).c()

        } catch (e: pm.c_2) {
            e.a()
        } catch (e: pm.A_2) {
            e.a()
        } catch (e: Throwable) {
            when (e) {
                is pm.s_2,
                is om.a_2,
                is om.b_2 -> {
                    throw NetworkErrorThrowable(e)
                }
                else -> throw e
            }
        }

        // Status and description are read before the error check so that a thrown error carries
        // the status.
        val status = response.g().i0()
        val statusDescription = response.g().h0()
        val body = xm.e_2.b(response)
        // The request URL tells which error format the body uses
        val isPlatformError = xm.e_2.d(response)
            .getUrl()
            .h()["swiftlyerror"]

        // Only an exact "true" in the query parameter selects the platform format, and an absent
        // parameter gives null. Statuses 400 to 599 throw here, so an error response is never
        // returned.
        body.throwIfError(status, isPlatformError)

        val headers = mutableMapOf<String, List<String>>()
        val responseHeaders = response.b()
        // A repeated key keeps its last value list.
        for ((key, value) in responseHeaders.b()) {
            headers[key] = value
        }

        // The response field holds this client, not the call's response.
        return ApiHttpResponse(
            this,
            statusCode = status,
            statusDescription = statusDescription,
            body = body,
            headers = headers
        )
    }

    companion object {
        private fun jm.b_2<*>.configureClient(
            config: jm.b_2<*>.() -> Unit,
            logLevel: sm.b_2,
            messageLogger: (String) -> Unit,
            timeout: Long,
            requestMonitor: () -> ResponseHolder?,
            appInfo: String,
            userAgent: String,
            httpClient: DefaultHttpClient
        ) {
            k(true)

            // Apply the caller's configuration
            config(this)

            // Install common plugins
            h(sm.g_2.e) {
                configureLogging(logLevel, messageLogger)
            }

            h(pm.u_2.d) {
                configureTimeouts(timeout)
            }

            h(RetryPlugin) {
                configureTokenRefresh(httpClient, requestMonitor)
            }

            pm.e_2.b(this) {
                configureDefaultRequest(appInfo, userAgent)
            }
        }

        /**
         * Configure logging based on debug flag
         */
        private fun sm.g_2.b_2.configureLogging(
            logLevel: sm.b_2,
            messageLogger: (String) -> Unit
        ) {
            e(logLevel)
            f(object : sm.e_2 {
                override fun log(message: String) {
                    messageLogger(message)
                }
            })
        }

        // Configure timeouts
        private fun pm.u_2.a_2.configureTimeouts(timeout: Long) {
            // The same millisecond value is set three times. The factory documents these as the
            // request, connect and socket timeouts, so 30000 gives 30 s each.
            g(timeout)
            f(timeout)
            h(timeout)
        }

        // Invoke the request monitor at most once from the plugin's handler
        private fun RetryPlugin.Config.configureTokenRefresh(
            httpClient: DefaultHttpClient,
            requestMonitor: () -> ResponseHolder?
        ) {
            onRefresh {
                // Every refresh goes through runOnce, so requestMonitor runs at most once per
                // client.
                httpClient.runOnce(requestMonitor)
            }
        }

        private fun pm.d_2.a_2.configureDefaultRequest(
            appInfo: String,
            userAgent: String
        ) {
            vm.f_2.a(this) {
                addClientHeaders(appInfo, userAgent)
            }
        }

        /**
         * Add common headers to all requests
         */
        private fun Am.M_2.addClientHeaders(
            appInfo: String,
            userAgent: String
        ) {
            // Sent on every request through the default request configuration.
            g("X-Swiftly-Application", appInfo)
            g("X-Swiftly-User-Agent", userAgent)
        }
    }
}
