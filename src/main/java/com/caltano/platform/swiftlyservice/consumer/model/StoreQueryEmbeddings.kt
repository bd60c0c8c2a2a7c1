package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

/**
 * Helper for HAL _embedded section
 */
@Serializable
data class StoreQueryEmbeddings(
    val matches: List<StoreValue>
)
