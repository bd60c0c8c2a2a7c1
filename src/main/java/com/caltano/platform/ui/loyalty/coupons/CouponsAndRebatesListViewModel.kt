/*
 * Shows coupons and rebates as one combined list by coordinating two child view models (coupons
 * and rebates) and, for carousels, an optional ads child. initializeScreen copies each child's
 * state flow into this model state, and buildViewState turns that state into one view state:
 * skeletons while loading, a shared empty state, or merged or side-by-side lists. Clicks and other
 * external events from the children are translated into CouponsListEvent values before they are
 * passed on. Category changes from the screen are forwarded to both children so their filters stay
 * in step.
 */
package com.caltano.platform.ui.loyalty.coupons

import app.ad.events.AdEvent
import ads.state.AdsViewModel
import app.composite.CompositeViewModel
import dispatchers.SingleThreadDispatcher
import app.coupons.CouponsAndRebatesListArguments
import coupons.CouponsAndRebatesListInitialState
import app.coupons.CouponsAndRebatesListModelState
import app.coupons.CouponsAndRebatesListViewState
import coupons.CouponsListViewModel
import app.coupons.CouponsRouter
import app.rebates.list.RebatesListViewModel
import app.outcome.Result2
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ScreenViewState
import app.viewmodel.ViewModelAction
import app.viewmodel.ViewModelDependencies
import app.viewmodel.ViewModelState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.ui.componentCore.SwiftlyAdPlacementViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import com.caltano.platform.ui.loyalty.rebates.RebatesListEvent
import com.caltano.platform.ui.loyalty.rebates.RebatesListExternalEvent
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import org.koin.core.component.get

/**
 * The coupons and rebates children are fixed at construction; an ads child can be added later in
 * initializeScreen, and findAdsViewModel looks it up from the same children list.
 */
internal class CouponsAndRebatesListViewModel(
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    private val couponsListViewModel: CouponsListViewModel,
    private val rebatesListViewModel: RebatesListViewModel,
) : CompositeViewModel<CouponsAndRebatesListArguments, CouponsAndRebatesListModelState, CategoryEvent, CouponsAndRebatesListViewState>(
    children = listOf(couponsListViewModel, rebatesListViewModel),
    singleThreadDispatcher = singleThreadDispatcher,
    viewModelDependencies = viewModelDependencies,
    initialState = CouponsAndRebatesListInitialState
), CouponsRouter {

    /**
     * Hands the action to sendIntent; the intents this class handles reach reduceAction through
     * handleIntent below.
     */
    override fun send(action: CategoryEvent) = sendIntent(action)

    override fun createChildArgs(
        child: ChildKey,
        args: ScreenArguments
    ): ScreenArguments {
        // The cast means only CouponsAndRebatesListArguments may be passed here; any other
        // arguments type throws ClassCastException.
        return childArgs(child, args as CouponsAndRebatesListArguments)
    }

    override fun onInitialize(args: ScreenArguments) {
        // The base initialization is not called here directly; initializeScreen calls
        // super.onInitialize first.
        initializeScreen(args as CouponsAndRebatesListArguments)
    }
    override suspend fun handleIntent(state: CouponsAndRebatesListModelState, action: CategoryEvent) {
        return reduceAction(state as CouponsAndRebatesListModelState, action as CategoryEvent)
    }
    override fun buildViewState(state: CouponsAndRebatesListModelState): CouponsAndRebatesListViewState {
        return (state as CouponsAndRebatesListModelState).toViewState()
    }

    /**
     * The steps run in order: base setup, display mode, child state collection, adding the ads
     * child, and then ads state collection. Ads collection must come after addChild so that
     * findAdsViewModel can see the child that was just added.
     */
    fun initializeScreen(args: CouponsAndRebatesListArguments) {
        super.onInitialize(args)
        // The display mode is stored before any child state arrives. Until both child states are
        // present, toViewState returns the blank placeholder.
        updateState { it.copy(dataDisplayMode = args.dataDisplayMode) }

        this@CouponsAndRebatesListViewModel.launch {
            // combine emits only after both children have emitted at least once. After that, an
            // emission from either child rewrites both fields, and the other child keeps its
            // latest value.
            combine(
                couponsListViewModel.stateFlow(),
                rebatesListViewModel.stateFlow(),
            ) { couponsListViewState, rebatesListViewState ->
                couponsListViewState to rebatesListViewState
            }
                .onEach { (couponsListViewState, rebatesListViewState) ->
                    updateState {
                        it.copy(
                            couponsListViewState = couponsListViewState,
                            rebatesListViewState = rebatesListViewState
                        )
                    }
                }
                .collect()
        }

        // ADS
        if (findAdsViewModel() == null) {
            val dataDisplayMode = args.dataDisplayMode
            // An ads child is added only for a Carousel whose adsArguments are non-null. The outer
            // null check stops a second ads child from being added if initialization runs again.
            if (dataDisplayMode is CouponsListSection.Carousel) {
                dataDisplayMode.adsArguments?.let {
                    addChild(
                        viewModelDependencies.viewModelProvider.get<AdsViewModel>() as ChildKey,
                        it
                    )
                }
            }
        }

        // If no ads child exists, findAdsViewModel returns null and this coroutine ends at once.
        // Otherwise collect suspends for as long as the coroutine lives and copies every ad
        // placement into the state.
        this@CouponsAndRebatesListViewModel.launch {
            findAdsViewModel()
                ?.stateFlow()
                ?.collect { adsViewState ->
                    updateState { state ->
                        state.copy(adPlacementViewState = adsViewState.swiftlyAdPlacementViewState)
                    }
                }
        }
    }

    /**
     * Both children's shared actions (empty-state button, sign in, sign up) map to the same
     * CouponsListEvent, so a receiver cannot tell which child they came from. AdEvent passes
     * through unchanged, and unmatched events become null and are dropped.
     */
    override fun handleEvent(externalEvent: ExternalEvent) {
        val event = when (externalEvent) {
            is CouponsListExternalEvent -> when (externalEvent) {
                is CouponsListExternalEvent.DidClickViewAll -> CouponsListEvent.DidClickViewAllCoupons(
                    dataFetchParam = externalEvent.dataFetchParam?.let { it.couponsDataFetchMode() },
                    headlineTitle = externalEvent.headlineTitle
                )
                is CouponsListExternalEvent.DidClickCoupon -> CouponsListEvent.DidClickCoupon(
                    couponId = externalEvent.couponId,
                    screenAttributes = externalEvent.screenAttributes
                )
                CouponsListExternalEvent.DidClickEmptyStateButton -> CouponsListEvent.DidClickEmptyStateButton
                CouponsListExternalEvent.DidClickSignIn -> CouponsListEvent.DidClickSignIn
                CouponsListExternalEvent.DidClickSignUp -> CouponsListEvent.DidClickSignUp
                CouponsListExternalEvent.DidPressSelectStore -> CouponsListEvent.DidPressSelectStore
            }
            is RebatesListExternalEvent -> when (externalEvent) {
                is RebatesListExternalEvent.DidClickViewAll -> CouponsListEvent.DidClickViewAllRebates(
                    dataFetchParam = externalEvent.dataFetchParam?.let { it.rebatesDataFetchMode() },
                    headlineTitle = externalEvent.headlineTitle
                )
                is RebatesListExternalEvent.DidClickRebate -> CouponsListEvent.DidClickRebate(
                    rebateId = externalEvent.rebateId,
                    screenAttributes = externalEvent.screenAttributes
                )
                // A custom view-all selection from rebates produces no outgoing event.
                RebatesListExternalEvent.DidSelectCustomViewAll -> null
                RebatesListExternalEvent.DidClickEmptyStateButton -> CouponsListEvent.DidClickEmptyStateButton
                // AuthorizationRequired from rebates is dropped here as well.
                RebatesListExternalEvent.AuthorizationRequired -> null
                RebatesListExternalEvent.DidClickSignIn -> CouponsListEvent.DidClickSignIn
                RebatesListExternalEvent.DidClickSignUp -> CouponsListEvent.DidClickSignUp
            }
            is AdEvent -> externalEvent
            else -> null
        }
        // Only events that mapped to a non-null value are forwarded.
        event?.let { sendExternalEvent(it) }
    }

    // The composite loads nothing of its own; its children load the coupons and the rebates.
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> = Result2.Success(Unit)

    // ViewState Builder

    private fun CouponsAndRebatesListModelState.toViewState(): CouponsAndRebatesListViewState {
        // This covers the time before initialization and before combine has produced both child
        // states; every list slot stays null.
        if (dataDisplayMode == null || couponsListViewState == null || rebatesListViewState == null) {
            return CouponsAndRebatesListViewState(CommonViewState(), null, null, null, null)
        }
        val couponsVerticalState = couponsListViewState.verticalListViewState
        val couponsHorizontalState = couponsListViewState.horizontalListViewState
        val rebatesVerticalState = rebatesListViewState.verticalListViewState
        val rebatesHorizontalState = rebatesListViewState.horizontalListViewState

        // listOf(...).contains compares with equals, so only Initialized or Loading(isRefreshing =
        // true) count. For example, coupons in Loading(isRefreshing = false) show no coupon
        // skeleton, and a disabled list never shows one.
        val showCouponSkeletons = (listOf(LoadState.Initialized, LoadState.Loading(isRefreshing = true))
            .contains(couponsListViewState.commonViewState.dataLoadState)
            && !couponsListViewState.areCouponsDisabled)
        val showRebateSkeletons = (listOf(LoadState.Initialized, LoadState.Loading(isRefreshing = true))
            .contains(rebatesListViewState.commonViewState.dataLoadState)
            && !rebatesListViewState.areRebatesDisabled)

        // Both children's skeleton lists use the Coupons variant of the list states, and only
        // states marked isSkeleton are taken.
        val skeletonVerticalRebate = (rebatesVerticalState as? SwiftlyVerticalListViewState.Coupons)?.takeIf { it.isSkeleton }
        val skeletonVerticalCoupon = (couponsVerticalState as? SwiftlyVerticalListViewState.Coupons)?.takeIf { it.isSkeleton }
        val skeletonHorizontalCoupon = (couponsHorizontalState as? SwiftlyHorizontalListViewState.Coupons)?.takeIf { it.isSkeleton }
        val skeletonHorizontalRebate = (rebatesHorizontalState as? SwiftlyHorizontalListViewState.Coupons)?.takeIf { it.isSkeleton }
        // Loading in either child puts the whole screen into skeleton mode. The coupon skeleton is
        // preferred over the rebate one, and no ad placement is applied.
        if (showCouponSkeletons || showRebateSkeletons) {
            return CouponsAndRebatesListViewState(
                commonViewState = childrenViewState,
                couponsVerticalListViewState = skeletonVerticalCoupon ?: skeletonVerticalRebate,
                null,
                horizontalListViewState = skeletonHorizontalCoupon ?: skeletonHorizontalRebate,
                refineMenuViewState = couponsListViewState.refineMenuViewState
            )
        }

        val emptyVerticalCoupon = couponsVerticalState as? SwiftlyVerticalListViewState.Empty
        val emptyVerticalRebate = rebatesVerticalState as? SwiftlyVerticalListViewState.Empty
        val emptyHorizontalCoupon = couponsHorizontalState as? SwiftlyHorizontalListViewState.Empty
        val emptyHorizontalRebate = rebatesHorizontalState as? SwiftlyHorizontalListViewState.Empty
        // The empty state is shown only when both children are empty in the same orientation. If
        // only one is empty, the code goes on to the display-mode branch.
        if ((emptyVerticalCoupon != null && emptyVerticalRebate != null)
            || (emptyHorizontalCoupon != null && emptyHorizontalRebate != null)) {
            // The coupon empty state is preferred. The horizontal empty state carries the current
            // ad placement, which may be null.
            return CouponsAndRebatesListViewState(
                commonViewState = childrenViewState,
                couponsVerticalListViewState = emptyVerticalCoupon ?: emptyVerticalRebate,
                null,
                horizontalListViewState = emptyHorizontalCoupon?.applyAdPlacement(adPlacementViewState) ?: emptyHorizontalRebate?.applyAdPlacement(adPlacementViewState),
                refineMenuViewState = couponsListViewState.refineMenuViewState
            )
        }

        // For a Carousel, rebates are passed as first and coupons as second, so rebate cards come
        // before coupon cards. For example, rebates [r1, r2] and coupons [c1] give [r1, r2, c1].
        return when (dataDisplayMode) {
            is CouponsListSection.Carousel -> CouponsAndRebatesListViewState(
                commonViewState = childrenViewState,
                couponsVerticalListViewState = null,
                null,
                horizontalListViewState = mergeHorizontalStates(rebatesHorizontalState, couponsHorizontalState, adPlacementViewState),
                refineMenuViewState = couponsListViewState.refineMenuViewState
            )
            // A grid shows the two lists one above the other.
            is CouponsListSection.Toggleable -> CouponsAndRebatesListViewState(
                childrenViewState, couponsVerticalState, rebatesVerticalState, null, couponsListViewState.refineMenuViewState,
            )
        }
    }

    /**
     * Only Coupons and Empty carry an ad placement; other variants are returned as they are. A
     * null placement clears any placement already set.
     */
    private fun SwiftlyHorizontalListViewState.applyAdPlacement(
        adPlacement: SwiftlyAdPlacementViewState?
    ): SwiftlyHorizontalListViewState = when (this) {
        is SwiftlyHorizontalListViewState.Coupons -> this.copy(adPlacementViewState = adPlacement)
        is SwiftlyHorizontalListViewState.Empty -> this.copy(adPlacementViewState = adPlacement)
        else -> this
    }

    // Joins two coupon carousels into one; otherwise keeps a single state, preferring the first
    private fun mergeHorizontalStates(
        first: SwiftlyHorizontalListViewState?,
        second: SwiftlyHorizontalListViewState?,
        adPlacement: SwiftlyAdPlacementViewState?
    ): SwiftlyHorizontalListViewState? =
        if (first != null && second != null) {
            // When both are Coupons, the result keeps the second state's other fields and only its
            // couponViewStates list is replaced by the joined list.
            if (first is SwiftlyHorizontalListViewState.Coupons && second is SwiftlyHorizontalListViewState.Coupons) {
                second.copy(
                    couponViewStates = first.couponViewStates + second.couponViewStates
                ).applyAdPlacement(adPlacement)
            } else {
                (first as? SwiftlyHorizontalListViewState.Coupons)?.applyAdPlacement(adPlacement)
                    ?: (second as SwiftlyHorizontalListViewState.Coupons).applyAdPlacement(adPlacement)
            }
        } else {
            // When one side is null, the other is kept with the ad placement. When both are null,
            // the result is null.
            first?.applyAdPlacement(adPlacement) ?: second?.applyAdPlacement(adPlacement)
        }

    // Ads helpers

    private fun findAdsViewModel(): AdsViewModel? =
        children.filterIsInstance<AdsViewModel>().firstOrNull()

    // Child helpers

    private fun childArgs(child: ChildKey, args: CouponsAndRebatesListArguments): ScreenArguments {
        // Arguments for each child come from the parent arguments, chosen by the child's type. Any
        // other child type throws IllegalArgumentException.
        return when (child) {
            is CouponsListViewModel -> args.couponsListArgs()
            is RebatesListViewModel -> args.rebatesListArgs()
            is AdsViewModel -> {
                val adsArgs = (args.dataDisplayMode as? CouponsListSection.Carousel)?.adsArguments
                // This relies on initializeScreen adding the ads child only for a Carousel with
                // non-null adsArguments, which are the conditions this expression needs to be
                // non-null.
                adsArgs!!
            }
            else -> throw IllegalArgumentException("Unknown child $child")
        }
    }

    private fun reduceAction(
        state: CouponsAndRebatesListModelState,
        action: CategoryEvent
    ) {
        // The state argument is not read; the action is only passed on to the children.
        when (action) {
            is CategoryEvent.OnSelectedCategoryChanged -> {
                // Both children get the same categoryId, so the coupons and rebates lists filter
                // by the same category.
                couponsListViewModel.sendIntent(
                    CouponListEvent.SelectedCategoryChanged(action.categoryId)
                )
                rebatesListViewModel.sendIntent(
                    RebatesListEvent.OnSelectedCategoryChanged(action.categoryId)
                )
            }
        }
    }

}
