/*
 * Holds a cart item's prices as display text for kotlinx serialization.
 */
package com.caltano.platform.swiftlyservice.shoppingcart.model

import kotlinx.serialization.Serializable

/**
 * The two list-price texts are required; discount and savings texts default to null when omitted.
 */
@Serializable
data class ItemPriceResponse (
    val listPriceText: String,
    val totalListPriceText: String,
    val discountPriceText: String? = null,
    val savingsText: String? = null,
    val totalDiscountPriceText: String? = null,
    val totalSavingsText: String? = null,
)
