package app.webview

import org.koin.core.module.Module

/**
 * A module that the New Relic bootstrap adds; this app has nothing to bind in it.
 */
class WebViewBridgeModule {
    fun modules(): List<Module> = emptyList()
}
