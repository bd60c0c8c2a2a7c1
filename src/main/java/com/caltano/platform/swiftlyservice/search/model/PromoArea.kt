package com.caltano.platform.swiftlyservice.search.model

import kotlinx.serialization.Serializable

/**
 * Promotional text content.
 */
@Serializable
data class PromoArea(
    val promoText: String,
    val stackedPromoText: String? = null,
    val qualificationText: String? = null,
    val validityText: String? = null,
)
