/*
 * Serializable entry of CouponDto.availableOrderings; id and displayName both default to null.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
data class CouponOrderingDisplay(
    val id: String? = null,
    val displayName: String? = null,
)
