/*
 * Serializable link from a flyer item ID to a coupon ID, both nullable.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
data class FlippFlyerLoyaltyProgramCouponDto(
    val flyerItemId: String? = null,
    val couponId: String? = null,
)
