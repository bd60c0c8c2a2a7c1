/*
 * Holds optional product and flyer identifiers; each may be omitted and then defaults to null.
 */
package com.caltano.platform.swiftlyservice.shoppinglist.model

import kotlinx.serialization.Serializable

@Serializable
public data class ActionRequestAttributes(
    val productId: String? = null,
    val flyerId: String? = null
)
