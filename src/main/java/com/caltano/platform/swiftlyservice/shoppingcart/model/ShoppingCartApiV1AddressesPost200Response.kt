/*
 * Holds the decoded body of a successful address post response.
 */
package com.caltano.platform.swiftlyservice.shoppingcart.model

import kotlinx.serialization.Serializable

/**
 * Only isDefault has a default, so it may be missing from the body; every other field is required.
 */
@Serializable

data class ShoppingCartApiV1AddressesPost200Response (

    val id: kotlin.String,

    val alias: kotlin.String,

    val firstLine: kotlin.String,

    val city: kotlin.String,

    val state: kotlin.String,

    val postalCode: kotlin.String,

    val isDefault: kotlin.Boolean? = null

)
