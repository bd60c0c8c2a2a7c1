/*
 * Serializable holder of an optional offer ID and type for receipt uploads.
 */
package com.caltano.platform.swiftlyservice.bralevo.api

import kotlinx.serialization.Serializable

@Serializable
data class OfferDataDto(
    val offerId: String?,
    val offerType: String?,
)
