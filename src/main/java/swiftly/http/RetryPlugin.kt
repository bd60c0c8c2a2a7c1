/*
 * Installs an interceptor on the client's HttpSend pipeline that runs a configured refresh
 * callback whenever a response comes back 401 Unauthorized. Config collects the callback through
 * onRefresh, prepare freezes it into the plugin, and install hooks it into every request the
 * client sends.
 */
package swiftly.http

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.plugin
import io.ktor.http.HttpStatusCode
import io.ktor.util.AttributeKey
import swiftly.callbacks.ResponseHolder

/**
 * Ktor client plugin: when a response comes back 401 Unauthorized, the configured refresh handler runs.
 */
class RetryPlugin private constructor(private val refresh: (() -> ResponseHolder?)?) {

    class Config {
        internal var refresh: (() -> ResponseHolder?)? = null

        fun onRefresh(block: () -> ResponseHolder?) {
            refresh = block
        }
    }

    companion object Plugin : HttpClientPlugin<Config, RetryPlugin> {
        override val key: AttributeKey<RetryPlugin> = AttributeKey("RetryPlugin")

        override fun prepare(block: Config.() -> Unit): RetryPlugin = RetryPlugin(Config().apply(block).refresh)

        override fun install(plugin: RetryPlugin, scope: HttpClient) {
            scope.plugin(HttpSend).intercept { request ->
                val call = execute(request)
                // The callback runs after the response has arrived and its returned holder is not
                // used; the original call, 401 included, is still handed on.
                if (call.response.status == HttpStatusCode.Unauthorized) plugin.refresh?.invoke()
                call
            }
        }
    }
}
