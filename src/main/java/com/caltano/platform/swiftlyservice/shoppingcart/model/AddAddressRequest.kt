package com.caltano.platform.swiftlyservice.shoppingcart.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding JSON that lacks any of these five keys fails rather than
 * filling a value.
 */
@Serializable

data class AddAddressRequest (

    /* Alias for the address. */
    @SerialName(value = "alias") val alias: kotlin.String,

    /* First line of the address. */
    @SerialName(value = "firstLine") val firstLine: kotlin.String,

    /* City of the address. */
    @SerialName(value = "city") val city: kotlin.String,

    /* State of the address. */
    @SerialName(value = "state") val state: kotlin.String,

    /* Postal code of the address. */
    @SerialName(value = "postalCode") val postalCode: kotlin.String

)
