/*
 * Serializable update body holding one optional product id, which may be omitted from input and
 * then decodes as null.
 */
package com.caltano.platform.swiftlyservice.shoppinglist.model

import kotlinx.serialization.Serializable

@Serializable
data class ItemAttributeUpdateRequest(
    val productId: String? = null
)
