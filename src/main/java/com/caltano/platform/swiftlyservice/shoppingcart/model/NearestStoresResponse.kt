/*
 * Serializable response pairing a list of nearby-store entries with a normalized address string.
 */
package com.caltano.platform.swiftlyservice.shoppingcart.model

import kotlinx.serialization.Serializable

@Serializable
data class NearestStoresResponse(
    val nearest: List<NearestStoreResponse>,
    val normalizedAddress: String,
)
