/*
 * Holds the immutable state of a coupons list screen model. It combines values taken from the
 * screen arguments with the loaded coupons, orderings, claim progress and shopper account. The
 * composite widget state machinery swaps in new common and child view states through copyWith,
 * withStates and mergeCommonState.
 */
package app.coupons

import app.model.ShopperAccount
import app.viewmodel.CompositeWidgetModelState
import com.caltano.platform.framework.batcher.ShareStrategy
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyAdPlacementViewState
import com.caltano.platform.ui.loyalty.coupons.CouponsListDataDisplayMode
import com.caltano.platform.ui.loyalty.coupons.CouponsListDataFetchMode
import com.caltano.platform.ui.loyalty.coupons.CouponsListEmptyStateConfig

/**
 * wereArgsInitialised records whether the argument-derived fields have been filled, and until then
 * the mode and config fields may be null. The two claiming sets are mutable, and data class copy
 * passes the same set instances on to the copy.
 */
internal data class CouponsListModelState(
    val wereArgsInitialised: Boolean,
    val dataFetchMode: CouponsListDataFetchMode?,
    val dataDisplayMode: CouponsListDataDisplayMode?,
    val emptyStateConfig: CouponsListEmptyStateConfig?,
    val adPlacementViewState: SwiftlyAdPlacementViewState?,
    val customHeadlineTitle: String?,
    val categoryId: String?,
    val refineSheetCurrentlySelectedOrderingId: String?,
    val selectedOrderingId: String?,
    val availableOrderings: List<CouponsOrdering>?,
    val claimingErrorCouponIds: MutableSet<String>,
    val claimingLoadingCouponIds: MutableSet<String>,
    val coupons: List<CouponUIModel>?,
    val couponsStateById: Map<String, UiCouponModel>,
    val screenAttributes: Map<String, String> = emptyMap(),
    val shouldRefreshOnActive: Boolean = false,
    val hasStoreSelected: Boolean = false,
    val shopperAccount: ShopperAccount? = null,
    val allCouponsShareStrategy: ShareStrategy? = null,
    override val commonState: CommonState = CommonState(),
    override val childrenViewState: CommonViewState = CommonViewState(),
) : CompositeWidgetModelState<CouponsListModelState> {

    /**
     * Replaces the common state and the child view state outright, unlike withStates.
     */
    override fun copyWith(commonState: CommonState, childrenViewState: CommonViewState) =
        copy(commonState = commonState, childrenViewState = childrenViewState)

    /**
     * Delegates to mergeCommonState, so the incoming common state is applied with its first
     * component taken from the current state.
     */
    override fun withStates(common: CommonState, childrenViewState: CommonViewState) = mergeCommonState(common, childrenViewState)

    // Takes the incoming common state but keeps this state's own first common value.
    override fun mergeCommonState(
        common: CommonState,
        childrenViewState: CommonViewState,
    ): CouponsListModelState = copy(
        commonState = common.copy(commonState.component1()),
        childrenViewState = childrenViewState,
    )
}
