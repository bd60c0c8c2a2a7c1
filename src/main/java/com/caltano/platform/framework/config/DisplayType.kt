/*
 * Serializable display targets; each name also appears in a second letter casing.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
enum class DisplayType { 
    WebView,
    ExternalBrowser,
    Webview,
    Externalbrowser
}
