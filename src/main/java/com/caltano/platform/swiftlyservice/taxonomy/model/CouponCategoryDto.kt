package com.caltano.platform.swiftlyservice.taxonomy.model

import kotlinx.serialization.Serializable

// ─── Coupon Category ─────────────────────────────────────────────────────────

@Serializable
data class CouponCategoryDto(
    val id: String,
    val displayName: String,
    val altText: String,
    val ordinal: Int,
    val previewDisplayOrder: Int? = null,
    val liveDate: String? = null,
    val endDate: String? = null,
    val imageUrl: String? = null,
    val displayIntent: RetailerCategoryDisplayIntent? = null,
)
