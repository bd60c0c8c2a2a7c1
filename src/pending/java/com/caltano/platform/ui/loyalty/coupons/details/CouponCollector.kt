/*
 * Collects a flow of nullable store details. Each non-null emission is written into the coupon
 * details state through the view model's updateState.
 */
package com.caltano.platform.ui.loyalty.coupons.details

import app.coupons.details.CouponDetailsModelState
import kotlinx.coroutines.flow.FlowCollector
import retail.store.StoreDetailV2

class CouponCollector(
    private val viewModel: CouponDetailsViewModel
) : FlowCollector<StoreDetailV2?> {
    override suspend fun emit(
        value: StoreDetailV2?
    ) {
        collectCoupon(value)
    }

    suspend fun collectCoupon(
        storeDetail: StoreDetailV2?
    ) {
        // A null emission skips the update, so the last stored detail stays in place instead of
        // being cleared.
        storeDetail?.let { detail -> viewModel.updateState { applyCoupon(detail, it) } }
    }

    private fun applyCoupon(
        storeDetail: StoreDetailV2,
        state: CouponDetailsModelState
    ) = state.copy(storeDetail = storeDetail)
}
