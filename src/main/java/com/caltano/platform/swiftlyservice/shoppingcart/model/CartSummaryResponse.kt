/*
 * Serializable cart summary pairing a currency symbol text with an item count.
 */
package com.caltano.platform.swiftlyservice.shoppingcart.model

import kotlinx.serialization.Serializable

@Serializable
data class CartSummaryResponse(
    val currencySymbolText: String,
    val itemCount: Int,
)
