/*
 * Serializable store payload that carries a single required title string.
 */
package com.caltano.platform.swiftlyservice.shoppingcart.model

import kotlinx.serialization.Serializable

@Serializable
data class StoreDataResponse(
    val title: String
)
