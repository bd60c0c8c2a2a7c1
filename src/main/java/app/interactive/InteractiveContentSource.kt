/*
 * Content source: landing page ids, or a screen name plus an enabled flag.
 */
package app.interactive

import app.analytics.events.ScreenName

sealed class InteractiveContentSource {
    data class ByIds(val landingPageIds: List<String>) : InteractiveContentSource()
    data class ByScreenName(val screenName: ScreenName, val enabled: Boolean) : InteractiveContentSource()
}
