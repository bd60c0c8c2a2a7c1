/*
 * Holds serializable settings for building a routing link: the link type, a screen route,
 * placeholder values and the generated output. The url getter first fills the route path with the
 * path arguments, then picks its result by link type, and the file and base URL getters also pick
 * by link type.
 */
package com.caltano.platform.feature.routinglinktool

import com.caltano.platform.framework.config.routinglink.ScreenRoute
import kotlinx.serialization.Serializable
import placeholders.parsePlaceholders

@Serializable
data class RoutingLinkSettingsState(
    val linkType: LinkType,
    val screenRoute: ScreenRoute,
    val pathArguments : Map<String, String> = parsePlaceholders(screenRoute),
    val encodeUrl: (String) -> String = { input -> input },
    val generatedLink: String,
    val fileContent : String = "No content",
) {

    // LinkType has no subtypes, so every lookup by link type below throws NoWhenBranchMatchedException.
    val url: String
        get() {
            var returnValue = screenRoute.path
            // Replaces every literal "{key}" match in turn; for example, path "/item/{id}" with
            // id=42 becomes "/item/42".
            pathArguments.forEach {
                returnValue = returnValue.replace("{${it.key}}", it.value)
            }
            return when (linkType) {}
        }


    val universalLinkFileUrl: String
        get() {
            return when (linkType) {}
        }

    val appLinkFileUrl: String
        get() {
            return when (linkType) {}
        }

    val baseUrl: String
        get() {
            return when (linkType) {}
        }

    companion object {
        /**
         * Relative paths of the standard well-known association files for iOS and Android.
         */
        private const val IOS_APPLE_APP_ASSOCITATION_FILE = ".well-known/apple-app-site-association"
        private const val ANDROID_ASSETLINKS_JSON = ".well-known/assetlinks.json"
    }
}
