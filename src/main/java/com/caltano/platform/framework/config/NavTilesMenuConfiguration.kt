/*
 * Holds the ordered list of tiles for the nav menu, which is empty when no list is given or when
 * built by createDefault.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
data class NavTilesMenuConfiguration(
    val navTiles: List<NavTileType> = emptyList()
) {

    companion object {

        fun createDefault(): NavTilesMenuConfiguration = NavTilesMenuConfiguration()
    }
}
