/*
 * Serializable deeplink list plus an event-logging flag; createDefault gives an empty list and,
 * through the default, logging off.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
@Deprecated("")
public data class DeeplinkConfiguration(
    val deeplinks: List<Deeplink> = emptyList(),
    val logDeeplinkEvents: Boolean = false,
) {
    public companion object {
        public fun createDefault(): DeeplinkConfiguration = DeeplinkConfiguration(
            deeplinks = emptyList(),
        )
    }
}
