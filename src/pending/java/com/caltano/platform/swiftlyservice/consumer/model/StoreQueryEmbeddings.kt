package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

/**
 * Helper for HAL _embedded section
 */
@Serializable
internal data class StoreQueryEmbeddings(
    val matches: List<StoreValue>
)
