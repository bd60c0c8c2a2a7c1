/*
 * Collects product component view states. Each emission's list is copied into the coupon details
 * state as its product card view states, through the view model's updateState.
 */
package com.caltano.platform.ui.loyalty.coupons.details

import com.caltano.platform.ui.componentCore.SwiftlyVProductCardViewState
import app.coupons.details.CouponDetailsModelState
import kotlinx.coroutines.flow.FlowCollector
import product.ui.state.ProductComponentViewState

class ProductsCollector(
    private val viewModel: CouponDetailsViewModel
) : FlowCollector<ProductComponentViewState> {
    override suspend fun emit(
        value: ProductComponentViewState
    ) {
        collectProducts(value)
    }

    suspend fun collectProducts(
        products: ProductComponentViewState
    ) {
        // Each emission replaces the whole list rather than appending to it, so an empty emission
        // clears the cards.
        viewModel.updateState { applyProducts(products, it) }
    }

    private fun applyProducts(
        products: ProductComponentViewState,
        state: CouponDetailsModelState
    ) = state.copy(vProductCardViewStates = products.productComponentViewStates as List<SwiftlyVProductCardViewState>)
}
