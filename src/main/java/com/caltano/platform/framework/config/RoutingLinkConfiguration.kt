/*
 * Holds serializable routing-link settings and turns them into route providers. The routingLinks
 * getter rebuilds its list on every read, pairing every Route entry with each configured deeplink
 * scheme and each host. With the defaults, both lists are empty, so createDefault yields a
 * configuration whose routingLinks is empty.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable
import route.HostRoutingLink
import route.Route
import route.RouteProvider
import route.SchemeRoutingLink

@Serializable
public data class RoutingLinkConfiguration(
    val oneLinkFormatEnabled: Boolean = false,
    val hosts: List<String> = emptyList(),
    val deeplinkSchemes: List<String> = emptyList(),
    val logEvents: Boolean = false,
    val appsFlyerRoutingLinkConfiguration: AppsFlyerRoutingLinkConfiguration =
        AppsFlyerRoutingLinkConfiguration(),
) {
    val routingLinks: List<RouteProvider>
        get() {
            val deeplinkSchemeLinks =
                Route.entries.flatMap { route ->
                    deeplinkSchemes.map { SchemeRoutingLink(route, it) }
                }
            val hostLinks =
                Route.entries.flatMap { route ->
                    hosts.map { HostRoutingLink(route, HTTPS_SCHEME, it) }
                }
            // One empty host link per route and configured host
            val routesWithNoDeeplink =
                Route.entries.flatMap { route ->
                    hosts.map { HostRoutingLink(route, "", "") }
                }
            // Order is scheme links, then https host links, then the blank host links; with R
            // routes, 2 schemes and 1 host this gives 2R + R + R = 4R entries.
            return deeplinkSchemeLinks + hostLinks + routesWithNoDeeplink
        }

    internal companion object {
        private const val HTTPS_SCHEME = "https"

        fun createDefault(): RoutingLinkConfiguration {
            return RoutingLinkConfiguration()
        }
    }
}
