/*
 * Serializable entry for one nearby store, with its distance and details.
 */
package com.caltano.platform.swiftlyservice.shoppingcart.model

import kotlinx.serialization.Serializable

@Serializable
data class NearestStoreResponse(
    val distanceInMiles: String,
    val storeId: String,
    val store: StoreDataResponse,
    val inDeliveryRegion: Boolean? = null,
)
