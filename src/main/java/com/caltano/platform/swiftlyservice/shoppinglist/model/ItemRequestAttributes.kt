/*
 * Serializable attributes nested inside an item request; product and flyer ids are independent,
 * and either may be missing and become null.
 */
package com.caltano.platform.swiftlyservice.shoppinglist.model

import kotlinx.serialization.Serializable

@Serializable
data class ItemRequestAttributes(
    val productId: String? = null,
    val flyerId: String? = null
)
