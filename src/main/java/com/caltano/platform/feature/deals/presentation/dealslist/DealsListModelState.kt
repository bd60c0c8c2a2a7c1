/*
 * Immutable model state for the deals list: fetch flag, loaded deals, headline visibility,
 * optional cap and category, plus shared common state; FetchStrategy picks which deals to load.
 */
package com.caltano.platform.feature.deals.presentation.dealslist

import app.viewmodel.ModelState
import com.caltano.platform.framework.mvi.CommonState
import deals.Deal

data class DealsListModelState(
    override val commonState: CommonState = CommonState(),
    val isFetching: Boolean = false,
    val items: List<Deal>? = null,
    val fetchStrategy: FetchStrategy,
    val showHeadline: Boolean = false,
    val maxDealsToShow: Int?,
    val categoryId: String? = null,
) : ModelState {
    override fun withCommonState(commonState: CommonState): DealsListModelState = this.copy(commonState = commonState)

    /**
     * Sealed, so a when can cover all deals, one store by id, or a min-to-max value range without
     * an else branch.
     */
    sealed class FetchStrategy {
        data object All : FetchStrategy()
        class Store(val storeId: String) : FetchStrategy()
        class Bounds(val minValue: Double, val maxValue: Double) : FetchStrategy()
    }
}

/** A list of all deals, not yet loaded. */
val DealsListInitialState: DealsListModelState =
    DealsListModelState(fetchStrategy = DealsListModelState.FetchStrategy.All, maxDealsToShow = null)
