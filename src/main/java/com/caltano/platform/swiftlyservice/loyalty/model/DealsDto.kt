/*
 * Wraps a list of OfferV2 deals under one serializable deals field.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
data class DealsDto(
    val deals: List<OfferV2>
)
