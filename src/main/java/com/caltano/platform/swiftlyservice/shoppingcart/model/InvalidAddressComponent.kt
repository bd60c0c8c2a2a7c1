/*
 * Serializable value that pairs an address component with a reason code and a reason text.
 */
package com.caltano.platform.swiftlyservice.shoppingcart.model

import kotlinx.serialization.Serializable

@Serializable
data class InvalidAddressComponent(
    val component: AddressComponent,
    val reasonCode: String,
    val reason: String,
)
