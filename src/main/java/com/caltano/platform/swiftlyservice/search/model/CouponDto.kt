/*
 * Serializable coupon list with optional current and available orderings; omitted orderings
 * deserialize as null.
 */
package com.caltano.platform.swiftlyservice.search.model

import kotlinx.serialization.Serializable

@Serializable
public data class CouponDto(
    public val coupons: List<Coupon>,
    public val currentOrdering: CouponOrderingDisplay? = null,
    public val availableOrderings: List<CouponOrderingDisplay>? = null,
)
