/*
 * Serializable cart price totals, all held as text; only the list price is required, and the
 * discount and savings texts default to null.
 */
package com.caltano.platform.swiftlyservice.shoppingcart.model

import kotlinx.serialization.Serializable

@Serializable
data class CartPriceResponse(
    val totalListPriceText: String,
    val totalDiscountPriceText: String? = null,
    val totalSavingsText: String? = null,
)
