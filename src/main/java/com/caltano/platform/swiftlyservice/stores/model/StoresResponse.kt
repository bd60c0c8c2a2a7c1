/*
 * Serializable wrapper that holds a list of StoreInformation records under the stores key.
 */
package com.caltano.platform.swiftlyservice.stores.model

import kotlinx.serialization.Serializable

@Serializable
data class StoresResponse(
    val stores: List<StoreInformation>
)
