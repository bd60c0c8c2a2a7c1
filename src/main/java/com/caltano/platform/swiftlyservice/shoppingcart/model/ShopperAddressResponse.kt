/*
 * Holds one shopper address, serializable with kotlinx.serialization.
 */
package com.caltano.platform.swiftlyservice.shoppingcart.model

import kotlinx.serialization.Serializable

/**
 * A missing isDefault decodes as null, while every other property must be present in the input.
 */
@Serializable
data class ShopperAddressResponse(
	val id: String,
	val alias: String,
	val firstLine: String,
	val city: String,
	val state: String,
	val postalCode: String,
	val isDefault: Boolean? = null
)
