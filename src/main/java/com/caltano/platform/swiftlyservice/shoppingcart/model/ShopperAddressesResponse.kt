/*
 * Wraps a list of shopper addresses under the key records.
 */
package com.caltano.platform.swiftlyservice.shoppingcart.model

import kotlinx.serialization.Serializable

@Serializable
 data class ShopperAddressesResponse(
	val records: List<ShopperAddressResponse>
)
