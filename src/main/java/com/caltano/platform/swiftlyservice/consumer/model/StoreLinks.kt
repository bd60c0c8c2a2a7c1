package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

/**
 * Tiny helper for HAL _links section
 */
@Serializable
data class StoreLinks(
    val self: HalLink
)
