/*
 * Serializable description of one ad placement, carrying identifiers, type, category and banner
 * sizes.
 */
package com.caltano.platform.swiftlyservice.ads.model

import kotlinx.serialization.Serializable

/**
 * Null defaults make every key optional when decoding.
 */
@Serializable
data class AdPlacementServeOutputAdsInnerAdPlacementsInner(
    val id: String? = null,
    val type: String? = null,
    val categoryId: String? = null,
    val externalPlacementId: String? = null,
    val sizes: List<BannerSizeDTO>? = null
)
