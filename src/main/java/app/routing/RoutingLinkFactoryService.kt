/*
 * Declares two builders that each turn a screen route and its string arguments into a link under
 * the given configuration: a shareable routing link, or a deeplink.
 */
package app.routing

import com.caltano.platform.framework.config.DeeplinkConfiguration
import com.caltano.platform.framework.config.RoutingLinkConfiguration
import route.Route

/**
 * Makes the shareable link and the deeplink of a screen.
 */
interface RoutingLinkFactoryService {
    fun resolveRoutingLink(
        routingLinkConfiguration: RoutingLinkConfiguration,
        screenRoute: Route,
        arguments: Map<String, String>
    ): String

    fun resolveDeeplink(
        deeplinkConfiguration: DeeplinkConfiguration,
        screenRoute: Route,
        arguments: Map<String, String>
    ): String
}
