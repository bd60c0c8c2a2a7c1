/*
 * Models the kinds of navigation tile as a sealed class of four singletons plus ShopType, which
 * holds a URL.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable
import app.config.serializers.NavTileTypeSerializer

/**
 * Encoding goes through NavTileTypeSerializer instead of a generated serializer.
 */
@Serializable(with = NavTileTypeSerializer::class)
sealed class NavTileType {

    data object ProductsType : NavTileType()

    data object WeeklyAdsType : NavTileType()

    data object CouponsType : NavTileType()

    data object ListType : NavTileType()

    data class ShopType(val url: String) : NavTileType()
}
