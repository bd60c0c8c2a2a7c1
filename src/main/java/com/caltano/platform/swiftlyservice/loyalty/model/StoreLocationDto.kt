package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

/**
 * A store near a location, as the reward and challenge store routes list them; distance is in
 * miles from the location asked for.
 */
@Serializable
data class StoreLocationDto(
    val bannerStoreId: String,
    val address1: String,
    val address2: String? = null,
    val distance: Double,
)
