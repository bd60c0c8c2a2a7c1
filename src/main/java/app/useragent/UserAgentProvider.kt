package app.useragent

import android.content.Context
import android.webkit.WebSettings

class UserAgentProvider(
    applicationContext: Context,
): UserAgentSource {
    /**
     * Read once when constructed; if the WebView lookup throws, the fixed string below is used
     * instead.
     */
    override val userAgent: String = try {
        WebSettings.getDefaultUserAgent(applicationContext)
    } catch (e: Exception) {
        // Fixed fallback when the default WebView user agent can't be read
        "Mozilla/5.0 (Linux; Android 13; MD_G1212U Build/Q00711; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/120.0.6099.210 Mobile Safari/537.36"
    }

    companion object
}
