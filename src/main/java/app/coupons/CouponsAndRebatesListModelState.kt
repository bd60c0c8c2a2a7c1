package app.coupons

import app.viewmodel.ModelState2
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyAdPlacementViewState
import com.caltano.platform.ui.loyalty.coupons.CouponsListSection
import com.caltano.platform.ui.loyalty.coupons.CouponsListViewState
import com.caltano.platform.ui.loyalty.rebates.RebatesListViewState

/**
 * Model state for the coupons and rebates list.
 *
 * @property dataDisplayMode indicates what particular data to display - coupons, rebates, or both.
 * @property adPlacementViewState indicates the view state of an ad placement that this list contains.
 * @property couponsListViewState indicates the view state of all coupons.
 * @property rebatesListViewState indicates the view state of all rebates.
 * @property commonState inherited.
 * @property childrenViewState inherited.
 */
data class CouponsAndRebatesListModelState(
    override val commonState: CommonState = CommonState(),
    override val childrenViewState: CommonViewState = CommonViewState(),
    val dataDisplayMode: CouponsListSection?,
    val adPlacementViewState: SwiftlyAdPlacementViewState?,
    val couponsListViewState: CouponsListViewState?,
    val rebatesListViewState: RebatesListViewState?,
) : ModelState2 {
    /**
     * Replaces only the two inherited fields. The copy keeps dataDisplayMode and the ad, coupons
     * and rebates view states unchanged. Those four have no defaults, so code building a fresh
     * state must pass each one, even when the value is null.
     */
    override fun withCommonState(commonState: CommonState) = copyWithCommon(commonState, childrenViewState)

    override fun withStates(common: CommonState, childrenViewState: CommonViewState) = copyWithCommon(common, childrenViewState)

    fun copyWithCommon(common: CommonState, childrenViewState: CommonViewState): CouponsAndRebatesListModelState =
        copy(commonState = common, childrenViewState = childrenViewState)
}
