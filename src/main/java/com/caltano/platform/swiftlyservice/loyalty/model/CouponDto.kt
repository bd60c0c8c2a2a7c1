/*
 * Serializable payload pairing coupons with available orderings; currentOrdering becomes null when
 * the field is absent.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
data class CouponDto(
    val coupons: List<Coupon>,
    val availableOrderings: List<CouponOrderingDisplay>,
    val currentOrdering: CouponDtoCurrentOrdering? = null,
)
