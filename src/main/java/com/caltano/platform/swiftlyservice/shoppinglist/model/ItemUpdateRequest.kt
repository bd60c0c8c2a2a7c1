package com.caltano.platform.swiftlyservice.shoppinglist.model

import kotlinx.serialization.Serializable

/**
 * One item of a whole-list update: an item that is already on the list keeps its key.
 */
@Serializable
data class ItemUpdateRequest(
    val title: String,
    val key: String? = null,
    val status: ItemStatus? = null,
    val attributes: ItemAttributeUpdateRequest? = null,
)
