/*
 * Serializable suggested address whose four non-null strings, lacking defaults, are all required
 * when decoded.
 */
package com.caltano.platform.swiftlyservice.shoppingcart.model

import kotlinx.serialization.Serializable

@Serializable
public data class SuggestedAddress(
    val firstLine: String,
    val city: String,
    val state: String,
    val postalCode: String
)
