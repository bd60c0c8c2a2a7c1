/*
 * Serializable sealed choice of how a coupon list is fetched: by given ids, by one qualifying
 * product, or by a state filter.
 */
package com.caltano.platform.ui.loyalty.coupons

import kotlinx.serialization.Serializable

@Serializable
sealed class CouponsListDataFetchMode {
    @Serializable
    data class ByIds(val couponIds: List<String>) : CouponsListDataFetchMode()

    @Serializable
    data class ProductQualifying(val productId: String) : CouponsListDataFetchMode()

    /**
     * The state may be null, and the category and ordering ids default to null when omitted.
     */
    @Serializable
    data class ByState(
        val state: CouponsListState?,
        val categoryId: String? = null,
        val orderingId: String? = null
    ) : CouponsListDataFetchMode()
}
