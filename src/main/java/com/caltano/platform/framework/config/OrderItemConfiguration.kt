/*
 * Holds an order item's image asset name and URL, both defaulting to empty strings.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
data class OrderItemConfiguration(
    val imageAssetName: String = "",
    val url: String = "",
)
