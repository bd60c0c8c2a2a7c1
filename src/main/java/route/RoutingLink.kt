package route

/**
 * A link to a screen on a web host: "scheme://host/path", or the bare route path when the scheme
 * is empty.
 */
data class HostRoutingLink(val screen: Route, val scheme: String, val host: String) : RouteProvider {
    override fun getPath(): String = if (scheme.isEmpty()) screen.path else "$scheme://$host/${screen.path}"
}

/**
 * A link to a screen through an app scheme: "scheme://path", or the bare route path when the
 * scheme is empty.
 */
data class SchemeRoutingLink(val screen: Route, val scheme: String) : RouteProvider {
    override fun getPath(): String = if (scheme.isEmpty()) screen.path else "$scheme://${screen.path}"
}
