/*
 * Serializable item record; attributes and customAttributes default to null, so serialized input
 * may omit them.
 */
package com.caltano.platform.swiftlyservice.shoppinglist.model

import kotlinx.serialization.Serializable

@Serializable
data class ItemResponse(
    val key: String,
    val title: String,
    val status: ItemStatus,
    val attributes: ItemResponseAttributes? = null,
    val customAttributes: Map<String, String>? = null,
)
