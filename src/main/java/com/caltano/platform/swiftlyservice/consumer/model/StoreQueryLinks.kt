/*
 * Deserializes a store query's two HAL links, query and more; both are required.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

@Serializable
data class StoreQueryLinks(
    val query: HalLink,
    val more: HalLink,
)
