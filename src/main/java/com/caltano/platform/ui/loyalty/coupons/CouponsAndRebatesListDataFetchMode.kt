package com.caltano.platform.ui.loyalty.coupons

import kotlinx.serialization.Serializable

/**
 * Selects which coupons and rebates are loaded for the list.
 */
sealed class CouponsAndRebatesListDataFetchMode {
    /**
     * Load coupons/rebates by specific list of IDs.
     */
    @Serializable
    public data class ByIds(
        val couponIds: List<String>,
        val rebateIds: List<String>,
    ): CouponsAndRebatesListDataFetchMode()

    /**
     * Load coupons/rebates by state.
     */
    @Serializable
    public data class ByState(
        val state: CouponsAndRebatesListState?,
        val categoryId: String? = null,
        val orderingId: String? = null,
    ): CouponsAndRebatesListDataFetchMode()

    /**
     * Load coupons/rebates that qualify for specific product ID.
     */
    @Serializable
    public data class ProductQualifying(
        val productId: String
    ): CouponsAndRebatesListDataFetchMode()
}
