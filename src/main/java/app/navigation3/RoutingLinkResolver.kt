/*
 * Builds link strings for a screen route from configuration. `resolveRoutingLink` takes the first
 * `HostRoutingLink` for the route. When the OneLink format is on, it embeds that link's relative
 * path in an AppsFlyer URL as `deep_link_value`; otherwise it returns an absolute https link
 * directly. `resolveDeeplink` does the same lookup over deeplink entries. Both fill placeholders
 * through `replacePlaceholders` and return an empty string when nothing matches.
 */
package app.navigation3

import app.routing.RoutingLinkFactoryService
import com.caltano.platform.framework.config.DeeplinkConfiguration
import com.caltano.platform.framework.config.RoutingLinkConfiguration
import java.net.URLEncoder
import route.HostRoutingLink
import route.Route

/**
 * Resolves routing links and deeplinks based on the provided configurations.
 */
class RoutingLinkResolver : RoutingLinkFactoryService {
    private val scheme = "https"
    private val deepLinkParam = "deep_link_value"

    private fun replacePlaceholders(
        path: String,
        arguments: Map<String, String>
    ): String {
        // Each key replaces the literal `{key}` case-sensitively. Placeholders without an argument
        // stay as they are, so `/item/{id}` with id=42 gives `/item/42`.
        var result = path
        arguments.forEach { (key, value) ->
            result = result.replace("{$key}", value, ignoreCase = false)
        }

        return result
    }

    override fun resolveRoutingLink(
        routingLinkConfiguration: RoutingLinkConfiguration,
        screenRoute: Route,
        arguments: Map<String, String>
    ): String {
        val config = routingLinkConfiguration.appsFlyerRoutingLinkConfiguration
        val oneLinkFormatEnabled = routingLinkConfiguration.oneLinkFormatEnabled
        // OneLink output needs both the base URL and the template id. If either is empty, the
        // absolute-link branch runs instead.
        if (oneLinkFormatEnabled &&
            config.appsFlyerBaseUrl.isNotEmpty() &&
            config.appsFlyerTemplateId.isNotEmpty()
        ) {
            val link = routingLinkConfiguration
                .routingLinks
                .find {
                    it is HostRoutingLink &&
                        it.screen == screenRoute &&
                        !it.path.startsWith(scheme)
                }

            // A missing route yields an empty string rather than a partial URL.
            val path = link?.path ?: return ""
            val populatedPath = replacePlaceholders(path, arguments)

            // URLEncoder form-encodes spaces as '+', so those become %20. A literal '+' in the
            // path is already %2B and stays unaffected; `/a b` becomes `%2Fa%20b`.
            return "$scheme://" +
                "${config.appsFlyerBaseUrl}/" +
                "${config.appsFlyerTemplateId}?" +
                "$deepLinkParam=${URLEncoder.encode(populatedPath, "UTF-8").replace("+", "%20")}"
        } else {
            val link = routingLinkConfiguration
                .routingLinks
                .find {
                    it is HostRoutingLink &&
                        it.screen == screenRoute &&
                        it.path.startsWith(scheme)
                }

            val path = link?.path ?: return ""
            return replacePlaceholders(path, arguments)
        }
    }

    override fun resolveDeeplink(
        deeplinkConfiguration: DeeplinkConfiguration,
        screenRoute: Route,
        arguments: Map<String, String>
    ): String {
        val link = deeplinkConfiguration
            .deeplinks
            .find {
                // Only URIs whose text starts with "https" qualify; other schemes are skipped.
                it.screen == screenRoute &&
                    it.uri.startsWith(scheme)
            }

        return link?.uri?.let { replacePlaceholders(it, arguments) }.orEmpty()
    }
}
