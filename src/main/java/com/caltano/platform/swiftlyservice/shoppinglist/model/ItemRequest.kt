/*
 * Serializable item request: the title must be present when decoded, while the nested attributes
 * object is optional and defaults to null.
 */
package com.caltano.platform.swiftlyservice.shoppinglist.model

import kotlinx.serialization.Serializable

@Serializable
data class ItemRequest(
    val title: String,
    val attributes: ItemRequestAttributes? = null
)
