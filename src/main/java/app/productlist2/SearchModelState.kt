package app.productlist2

import app.viewmodel.ModelState2
import com.caltano.platform.ui.componentCore.SwiftlyHProductCardViewState as HProductCardViewState
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState

/**
 * Every field has a default, so SearchModelState() is the empty start: no query, no results,
 * refine sheet hidden, store unset.
 */
data class SearchModelState(
    override val commonState: CommonState = CommonState(),
    override val childrenViewState: CommonViewState = CommonViewState(),

    // our base search query and any results associated with it
    val searchQuery: String = "",
    val resultNotFound: Boolean = false,

    // the product results
    val hProductCardViewStates: List<HProductCardViewState> = listOf(),

    // coupon and product result flags
    val hasCouponResults: Boolean = false,
    val hasProductResults: Boolean = false,
    val couponResultQuantity: Int = 0,

    // are we showing results at all?
    val showResults: Boolean = false,

    // our current store id, and if it has ecomm enabled or not
    val storeId: String? = null, // nullable = haven't set yet
    val isStoreEcommEnabled: Boolean = false,

    // if we should show the refine sheet
    val showRefineSheet: Boolean = false,

    // What flags we have set on this data and the value range for that value filter
    val flags: List<Flag> = listOf(),
    val valueFilters: List<ValueFilter> = listOf(),

    // search scores by id
    val productSearchScoreById: Map<String, Any?> = mapOf(),
    val couponSearchScoreById: Map<String, Any?> = mapOf()

): ModelState2 {

    /**
     * Delegates to the shared ModelState2 defaults instead of copying fields here.
     */
    fun withChildrenState(state: CommonViewState): SearchModelState {
        return copy(childrenViewState = state)
    }

    /**
     * Same shared delegation as withChildrenState, for the common state.
     */
    override fun withCommonState(commonState: CommonState): SearchModelState {
        return copy(commonState = commonState)
    }

    // only the common and children states are replaced; everything else is kept
    override fun withStates(common: CommonState, childrenViewState: CommonViewState): SearchModelState {
        // All fields are vals, so copy returns a new state and leaves this instance unchanged.
        // Query, results, flags and filters therefore survive a reset.
        return copy(
            commonState = common,
            childrenViewState = childrenViewState
        )
    }
}
