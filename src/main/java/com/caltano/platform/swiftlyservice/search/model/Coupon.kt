/*
 * Holds one coupon as a serializable data record, with every field nullable and defaulted so it
 * can be built or decoded from partial data.
 */
package com.caltano.platform.swiftlyservice.search.model

import kotlinx.serialization.Serializable

/**
 * A missing state decodes as UNCLAIMED rather than null, while every other missing field becomes
 * null.
 */
@Serializable
data class Coupon(
    val offer: OfferV2? = null,
    val id: String? = null,
    val imageThumbnailUrl: String? = null,
    val imageDetailsUrl: String? = null,
    val state: CouponState? = CouponState.UNCLAIMED,
    val tag: CouponTags? = null,
    val expirationDate: String? = null,
    val value: String? = null,
    val displayValue: String? = null,
    val clippingId: String? = null,
    val explain: SearchExplanation? = null
)
