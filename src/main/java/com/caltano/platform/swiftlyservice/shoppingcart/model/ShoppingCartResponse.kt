/*
 * Serializable cart payload combining its id, price, summary and item list into one object.
 */
package com.caltano.platform.swiftlyservice.shoppingcart.model

import kotlinx.serialization.Serializable

@Serializable
data class ShoppingCartResponse(
    val id: String,
    val price: CartPriceResponse,
    val summary: CartSummaryResponse,
    val items: List<ShoppingCartItemResponse>
)
