/*
 * Optional product and flyer identifiers, each defaulting to null when omitted.
 */
package com.caltano.platform.swiftlyservice.shoppinglist.model

import kotlinx.serialization.Serializable

@Serializable
data class ItemResponseAttributes(
    val productId: String? = null,
    val flyerId: String? = null,
)
