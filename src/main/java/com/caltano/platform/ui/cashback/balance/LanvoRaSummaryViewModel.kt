/*
 * Runs the cashback balance screen on DataLoadViewModel. setArguments stores the launch source
 * and, the first time, subscribes to the rebates store; fetchData loads the cashback details while
 * a separate job loads available rebates. handleIntent turns taps into external events or state
 * changes, and buildViewState maps the model state, which every updateState call feeds, to the
 * screen; the balance and the carousel have separate loading signals, so either may finish first.
 */
package com.caltano.platform.ui.cashback.balance

import account.CashbackInteractor
import app.cashback.balance.BalanceStatus
import app.cashback.balance.LanvoRaV2ModelState
import app.cashback.balance.balanceViewState
import app.cashback.balance.cashoutButton
import app.cashback.balance.couponsViewState
import app.cashback.balance.recentActivitySection
import app.config.TicketOption
import app.outcome.Result2
import app.strings.StringResourceKey
import app.viewmodel.NavigationEvent
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.framework.mvi.toCommonViewState
import com.caltano.platform.ui.componentCore.CouponCardStyle
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import dispatchers.SingleThreadDispatcher
import rebate.Filter
import rebate.LineMode
import rebates.ShopperRebatesRepository

/**
 * The cashback balance v2 screen ("CashbackBalanceV2ViewModel", bound as the balance summary): the
 * balance with its expiring amounts, the recent activity and a carousel of rebates to clip.
 */
class LanvoRaSummaryViewModel(
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    private val cashbackInteractor: CashbackInteractor,
    private val rebatesInteractor: ShopperRebatesRepository,
) : DataLoadViewModel<LanvoRaV2Arguments, LanvoRaV2ModelState, LanvoRaV2Event, LanvoRaV2ViewState>(
    singleThreadDispatcher = singleThreadDispatcher,
    initialState = LanvoRaV2ModelState(null, null, false, false, false, null, emptyMap<String, LineMode>(), true, CommonState()),
    viewModelDependencies = viewModelDependencies,
), BalanceStatus {

    /**
     * A getter, so the rebates configuration is read from the provider on every use rather than
     * kept from construction.
     */
    private val rebatesConfiguration get() = viewModelDependencies.appConfigurationProvider.loyaltyConfiguration.rebatesConfiguration

    /**
     * Keeps a repeated setArguments call from starting a second collector, which would apply every
     * store emission twice.
     */
    private var isCollectingStore = false

    override fun setArguments(args: LanvoRaV2Arguments) {
        // Stored before the base handles the arguments, and read back by handleEvent to decide
        // where back leads.
        updateState { it.copy(launchSource = args.launchSource) }
        super.setArguments(args)
        // Clips made here or elsewhere reach the carousel through the kept states.
        if (!isCollectingStore) {
            isCollectingStore = true
            launch {
                // Each emission replaces rebatesStateById whole, so state mirrors the store's
                // latest map instead of merging into an older one.
                rebatesInteractor.getStore().collect { states -> updateState { it.copy(rebatesStateById = states) } }
            }
        }
    }

    // The rebates carousel loads beside the balance; its failure leaves the carousel empty.
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> {
        // Launched, not awaited: the result of fetchData depends only on the cashback details, and
        // the rebates finish on their own.
        launch {
            // Only the Available line mode, the three filters left null, and forceRefresh passed
            // through so a forced reload reaches the rebates too.
            val rebates = rebatesInteractor.fetchRebates(listOf(LineMode.Available), null, null, null, forceRefresh)
            // loadingRebates is cleared whatever the outcome, so the carousel leaves its loading
            // state even when the list ends up empty.
            updateState { it.copy(rebates = rebates.getOrNull().orEmpty(), loadingRebates = false) }
        }
        // map runs only on success, so a failed fetch leaves cashbackDetails as it was and the
        // failure goes back to the base; with zero activity rows isRecentActivityEmpty becomes
        // true and buildViewState drops the activity section.
        return cashbackInteractor.getLanvoRa().map { details ->
            updateState { it.copy(cashbackDetails = details, isRecentActivityEmpty = details.recentActivity.isEmpty()) }
        }
    }

    override suspend fun handleIntent(state: LanvoRaV2ModelState, intent: LanvoRaV2Event) {
        when (intent) {
            LanvoRaV2Event.CashOutButtonClicked -> sendExternalEvent(LanvoRaV2ExternalEvent.DidPressCashout)
            is LanvoRaV2Event.ActivitySectionRowPressed ->
                state.cashbackDetails?.recentActivity?.firstOrNull { it.id == intent.transactionId }?.let {
                    sendExternalEvent(LanvoRaV2ExternalEvent.DidSelectTransaction(it.id, it.activityType))
                }
            LanvoRaV2Event.BalanceCoreSectionPressed ->
                updateState { it.copy(expiringSoonSectionExpanded = !it.expiringSoonSectionExpanded) }
            LanvoRaV2Event.ViewAllClicked -> sendExternalEvent(LanvoRaV2ExternalEvent.DidSelectBalanceV2ViewAll)
            is LanvoRaV2Event.RebateListCouponSelected -> sendExternalEvent(LanvoRaV2ExternalEvent.DidSelectRebate(intent.rebateId))
            is LanvoRaV2Event.RebateListClipClicked -> {
                val clipped = rebatesInteractor.submitRequest(intent.rebateId, Filter.USER)
                // The sheet opens only for a successful clip with showPostClippingSheet enabled; a
                // failed clip writes false, so it also closes a sheet still showing.
                updateState { it.copy(shouldShowClippingSheet = clipped is Result2.Success && rebatesConfiguration.showPostClippingSheet) }
            }
            LanvoRaV2Event.CouponClippedDialogDismissed -> updateState { it.copy(shouldShowClippingSheet = false) }
        }
    }

    // Back goes where the screen was opened from.
    override suspend fun handleEvent(event: NavigationEvent) {
        val launchSource = currentState().launchSource
        when {
            // Only NavigationEvent.Inactive, which the top bar's back button passes to navigate,
            // is handled here; all other events go to the base.
            event != NavigationEvent.Inactive -> super.handleEvent(event)
            // A BraleVo launch source passes its galleryInStack flag on; any other source, or none
            // set yet, falls to the no-stack event.
            launchSource is LaunchSource.BraleVo ->
                sendExternalEvent(LanvoRaV2ExternalEvent.DidPressBackWithStackNavigation(launchSource.galleryInStack))
            else -> sendExternalEvent(LanvoRaV2ExternalEvent.DidPressBackNoStackNavigation)
        }
    }

    override fun buildViewState(state: LanvoRaV2ModelState): LanvoRaV2ViewState {
        val strings = viewModelDependencies.stringProvider
        // Loading counts only before the first details arrive: a Loading refresh with details
        // already present gives false, so the old values stay on screen.
        val isLoading = (loadState is LoadState.Initialized || loadState is LoadState.Loading) && state.cashbackDetails == null
        val style = when (viewModelDependencies.appConfigurationProvider.loyaltyConfiguration.couponsConfiguration.listCouponCardStyle) {
            TicketOption.Ticket -> CouponCardStyle.TICKET
            else -> CouponCardStyle.BUTTON
        }
        // The activity section becomes null only once loading is over and the activity list was
        // empty; while loading it is kept even when empty.
        return LanvoRaV2ViewState(
            commonViewState = toCommonViewState(state, strings),
            commonScreenViewState = CommonScreenViewState(
                SwiftlyTopBarViewState.Simple(
                    title = strings.getString(StringResourceKey.cashback_balance_topbar),
                    backButton = true,
                    onBackButtonClick = { navigate(NavigationEvent.Inactive) },
                ),
                true,
            ),
            balanceCoreViewState = balanceViewState(state, strings, viewModelDependencies, isLoading),
            cashbackActivityEmptyViewState = null,
            recentActivitySectionViewState = recentActivitySection(state, strings, { sendIntent(LanvoRaV2Event.ActivitySectionRowPressed(it)) }, isLoading)
                .takeUnless { !isLoading && state.isRecentActivityEmpty },
            horizontalListViewState = couponsViewState(
                state, strings, viewModelDependencies, state.loadingRebates, rebatesConfiguration.expiryDateFormat, style,
                tapAction = { sendIntent(LanvoRaV2Event.RebateListCouponSelected(it)) },
                buttonAction = { sendIntent(LanvoRaV2Event.RebateListClipClicked(it)) },
            ),
            cashOutButtonViewState = cashoutButton(state, strings, isLoading) { sendIntent(LanvoRaV2Event.CashOutButtonClicked) },
            bottomSheetViewState = state.commonState.bottomSheetViewState,
            bottomSheetContentViewState = null,
        )
    }
}
