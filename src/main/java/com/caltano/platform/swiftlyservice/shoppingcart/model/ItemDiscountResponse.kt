/*
 * Serializable value that holds just one title string, encoded and decoded by
 * kotlinx.serialization.
 */
package com.caltano.platform.swiftlyservice.shoppingcart.model

import kotlinx.serialization.Serializable

@Serializable
data class ItemDiscountResponse(
    val title: String,
)
