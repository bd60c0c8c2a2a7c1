/*
 * Holds the rebates list screen's state: how data is fetched and displayed, the empty-state and ad
 * settings, the loaded rebates with a per-rebate state keyed by rebate id, and sets of rebate ids
 * whose claim is loading or failed. Its two ModelState2 overrides return copies with the common
 * and children view state replaced, while every other field carries over unchanged.
 */
package app.rebates.list

import app.model.ShopperAccount
import rebate.LineMode as RebatesState
import rebate.Rebate
import app.viewmodel.ModelState2
import com.caltano.platform.framework.batcher.ShareStrategy
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyAdPlacementViewState
import com.caltano.platform.ui.loyalty.rebates.RebatesListDataDisplayMode
import com.caltano.platform.ui.loyalty.rebates.RebatesListDataFetchMode
import com.caltano.platform.ui.loyalty.rebates.RebatesListEmptyStateConfig

/**
 * The claiming sets and rebatesStateById are keyed by rebate id, so one id can appear in several
 * of them at once. Rebates is null in the initial state, which keeps "no list yet" apart from an
 * empty list.
 */
data class RebatesListModelState(
    val wereArgsInitialised: Boolean,
    val dataFetchMode: RebatesListDataFetchMode?,
    val dataDisplayMode: RebatesListDataDisplayMode?,
    val emptyStateConfig: RebatesListEmptyStateConfig?,
    val adPlacementViewState: SwiftlyAdPlacementViewState?,
    val customHeadlineTitle: String?,
    val categoryId: String?,
    val claimingErrorRebateIds: Set<String>,
    val claimingErrorsDueToAuth: Set<String>,
    val claimingLoadingRebateIds: Set<String>,
    val rebates: List<Rebate>?,
    val rebatesStateById: Map<String, RebatesState>,
    val showAppRatingDialog: Boolean,
    val screenAttributes: Map<String, String> = emptyMap(),
    val storeId: String?,
    val shopperAccount: ShopperAccount?,
    /**
     * Share strategy for the all-rebates data; `null` in the initial state
     * (see [RebatesListModelStateFactory.createInitialState]).
     */
    val allRebatesShareStrategy: ShareStrategy?,
    val showBadge: Boolean,
    override val commonState: CommonState = CommonState(),
    override val childrenViewState: CommonViewState = CommonViewState(),
    val shouldShowClippingSheet: Boolean,
) : ModelState2 {
    /**
     * Only commonState is replaced here, and childrenViewState keeps its current value, unlike
     * withStates below.
     */
    override fun withCommonState(commonState: CommonState): RebatesListModelState = copy(commonState = commonState)

    // Keeps this state's own first common-state field and takes the rest from the given common state.
    override fun withStates(common: CommonState, childrenViewState: CommonViewState): RebatesListModelState =
        copy(commonState = common.copy(dataLoadState = commonState.dataLoadState), childrenViewState = childrenViewState)
}
