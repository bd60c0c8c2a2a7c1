/*
 * Holds an address check's status together with the parts marked invalid and the addresses
 * suggested instead.
 */
package com.caltano.platform.swiftlyservice.shoppingcart.model

import kotlinx.serialization.Serializable

@Serializable
data class AddressValidationResponse (

    val status: ValidationStatus,

    val invalidComponents: List<InvalidAddressComponent>,

    val suggestedAddresses: List<SuggestedAddress>
)
