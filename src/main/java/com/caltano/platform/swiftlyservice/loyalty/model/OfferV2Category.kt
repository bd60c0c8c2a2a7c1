/*
 * Serializable offer category; every field defaults to null, so any field may be absent when
 * decoded.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
data class OfferV2Category(
    val id: String? = null,
    val displayName: String? = null,
    val image: String? = null,
    val flag: OfferV2Flag? = null,
)
