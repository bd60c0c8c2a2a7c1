package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

/**
 * Where a home-page key tile leads (KeyTilesDestination).
 */
@Serializable
enum class KeyTileDestination {
    Coupons,
}
