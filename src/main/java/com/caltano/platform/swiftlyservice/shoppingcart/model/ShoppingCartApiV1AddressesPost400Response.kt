/*
 * Holds an address post rejection: its validation status, the invalid components and suggested
 * addresses.
 */
package com.caltano.platform.swiftlyservice.shoppingcart.model

import kotlinx.serialization.Serializable

/**
 * None of the three fields has a default, so each must be present when decoding.
 */
@Serializable

data class ShoppingCartApiV1AddressesPost400Response (

    val status: ValidationStatus,

    val invalidComponents: kotlin.collections.List<InvalidAddressComponent>,

    val suggestedAddresses: kotlin.collections.List<SuggestedAddress>

)
