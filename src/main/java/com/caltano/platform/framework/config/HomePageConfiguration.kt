/*
 * Serializable home page settings for key tile destinations and an optional shop tile URL, kept
 * only as a deprecated type.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
@Deprecated("KeyTiles have moved over to DWUI so this is no longer needed for rewards.")
public data class HomePageConfiguration(
    val keyTilesDestination: KeyTilesDestination = KeyTilesDestination(),
    val shopKeyTileUrl: String? = null,
) {
    public companion object {
        /**
         * Builds an instance purely from the constructor defaults.
         */
        public fun createDefault(): HomePageConfiguration = HomePageConfiguration()
    }
}
