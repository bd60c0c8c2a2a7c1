/*
 * Maps a configured deeplink URI to a route provider, choosing a host-based or scheme-based link
 * from the URI's scheme.
 */
package com.caltano.platform.framework.config

import route.HostRoutingLink
import route.RouteProvider
import route.SchemeRoutingLink
import route.Route
import kotlinx.serialization.Serializable

/**
 * Associates a deeplink URI with a screen route.
 */
@Serializable
@Deprecated("")
public data class Deeplink(
    val uri: String,
    @Deprecated("")
    val pathArguments: List<String>,
    val screen: Route,
) {

    public fun toRoutingLink(): RouteProvider {
        // Without "://" there is no scheme, so the URI always takes the scheme branch.
        val containsScheme = uri.contains("://")
        val split = uri.split("://")

        val scheme = if (containsScheme) split.first() else ""

        return if (scheme == "https") {
            HostRoutingLink(
                screen = screen,
                scheme = scheme,
                host = split.last().split("/").first(),
            )
        } else {
            SchemeRoutingLink(
                screen = screen,
                scheme = scheme,
            )
        }
    }
}
