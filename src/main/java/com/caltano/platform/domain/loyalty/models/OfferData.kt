/*
 * Serializable offer reference; both fields default to null when missing.
 */
package com.caltano.platform.domain.loyalty.models

import kotlinx.serialization.Serializable

@Serializable
public data class OfferData(
    public val offerId: String? = null,
    public val offerType: OfferType? = null,
)
