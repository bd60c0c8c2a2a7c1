/*
 * Serializable search response pairing result info with the coupon payload; both fields required.
 */
package com.caltano.platform.swiftlyservice.search.model

import kotlinx.serialization.Serializable

@Serializable
public data class CouponSearchResult(
    public val info: SearchResultInfo,
    public val couponDto: CouponDto,
)
