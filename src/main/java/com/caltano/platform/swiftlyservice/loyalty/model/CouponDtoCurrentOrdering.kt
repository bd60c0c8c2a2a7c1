/*
 * Serializable id and display name held by CouponDto.currentOrdering; both default to null.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
data class CouponDtoCurrentOrdering(
    val id: String? = null,
    val displayName: String? = null,
)
