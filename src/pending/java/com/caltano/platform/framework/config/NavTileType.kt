package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable
import app.config.serializers.NavTileTypeSerializer

@Serializable(with = NavTileTypeSerializer::class)
sealed class NavTileType {

    data object Products : NavTileType()

    data object WeeklyAds : NavTileType()

    data object Coupons : NavTileType()

    data object List : NavTileType()

    data class Shop(val url: String) : NavTileType()
}
