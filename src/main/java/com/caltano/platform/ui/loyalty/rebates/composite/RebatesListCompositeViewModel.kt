/*
 * Ties a rebates list and a cashback status panel together as one screen, and adds a top bar and
 * two coupon rows of its own. Both children are handed to the base class, which asks
 * createChildArgs for each child's arguments; those are built from the composite's own arguments.
 * Events raised by the children come back through handleEvent and are re-sent as composite events.
 * The composite's own intents from the coupon rows become external events as well. The view state
 * is rebuilt from the current state together with the session's sign-in status.
 */
package com.caltano.platform.ui.loyalty.rebates.composite

import app.auth.api.SessionInteractor2
import com.caltano.platform.ui.cashback.balancestatus.LanvoRaStatusViewModel
import app.composite.CompositeViewModel
import app.rebates.list.RebatesListViewModel
import app.strings.StringResourceKey
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.NavigationEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.cashback.balancestatus.LanvoRaStatusArguments
import com.caltano.platform.ui.cashback.balancestatus.LanvoRaStatusExternalEvent
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import com.caltano.platform.ui.loyalty.rebates.RebatesListArguments
import com.caltano.platform.ui.loyalty.rebates.RebatesListDataDisplayMode
import com.caltano.platform.ui.loyalty.rebates.RebatesListDataFetchMode
import com.caltano.platform.ui.loyalty.rebates.RebatesListExternalEvent
import kotlinx.coroutines.CoroutineDispatcher
import app.outcome.Result2
import rebatescomposite.CouponsRowViewStates
import rebatescomposite.RebatesListCompositeSource
import rebatescomposite.RebatesListCompositeState

/**
 * The same two instances passed in children are the values createChildArguments matches against,
 * so a child must be both in this list and in that match, or it gets no arguments and falls
 * through to the throw.
 */
internal class RebatesListCompositeViewModel(
    override val rebatesListViewModel: RebatesListViewModel,
    override val lanvoRaStatusViewModel: LanvoRaStatusViewModel,
    singleThreadDispatcher: CoroutineDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    private val sessionInteractor: SessionInteractor2,
) : CompositeViewModel<RebatesListCompositeArguments, RebatesListCompositeState, RebatesListCompositeIntent, RebatesListCompositeViewState>(
    children = listOfNotNull(rebatesListViewModel, lanvoRaStatusViewModel),
    singleThreadDispatcher = singleThreadDispatcher,
    viewModelDependencies = viewModelDependencies,
    initialState = RebatesListCompositeState(),
),
    RebatesListCompositeSource {

    /**
     * Bound as the top bar's back handler in buildViewState; it only emits Inactive and leaves the
     * leaving itself to whoever receives it.
     */
    private fun onBackButtonClicked() {
        sendNavigationEvent(NavigationEvent.Inactive)
    }

    /**
     * Sign-in, sign-up and authorization-required from the list all become one
     * RebateListCompositeAuthorizationRequired event. Any event not listed here, from either
     * child, is dropped without being forwarded.
     */
    override fun handleEvent(externalEvent: ExternalEvent) {
        when (externalEvent) {
            is RebatesListExternalEvent.DidClickRebate -> {
                sendExternalEvent(
                    RebatesListCompositeExternalEvent.DidClickRebate(
                        externalEvent.rebateId
                    )
                )
            }

            is RebatesListExternalEvent.DidClickSignIn,
            is RebatesListExternalEvent.DidClickSignUp,
            is RebatesListExternalEvent.AuthorizationRequired,
            -> {
                sendExternalEvent(RebatesListCompositeExternalEvent.RebateListCompositeAuthorizationRequired)
            }

            is LanvoRaStatusExternalEvent.DidClickCashbackStatus -> {
                sendExternalEvent(RebatesListCompositeExternalEvent.DidClickLanvoRaStatus)
            }

            is LanvoRaStatusExternalEvent.DidClickCashbackStatusV2 -> {
                sendExternalEvent(RebatesListCompositeExternalEvent.DidClickLanvoRaStatusV2)
            }

            else -> Unit
        }
    }

    /**
     * Worked example: StoreId args with storeId 42 give StoreID(42, Grid, ByState(null, null)),
     * and the status child gets default LanvoRaStatusArguments.
     */
    private fun createChildArguments(
        child: ChildKey,
        args: RebatesListCompositeArguments,
    ): ScreenArguments =
        when (child) {
            // The child key is compared with equals against the injected view models, so it
            // matches only the instances this composite was built with.
            rebatesListViewModel -> {
                val dataDisplayMode = RebatesListDataDisplayMode.Grid
                val dataFetchMode = RebatesListDataFetchMode.ByState(
                    state = null,
                    categoryId = null,
                )
                // The when has no else branch, so adding a new composite argument type fails to
                // compile until it is mapped here. The USA-state case still yields
                // RebatesListArguments.All but replaces the ByState fetch mode with ByUSAState.
                when (args) {
                    RebatesListCompositeArguments.RebatesListCompositeArgumentsAll -> RebatesListArguments.All(
                        dataDisplayMode = dataDisplayMode,
                        dataFetchMode = dataFetchMode,
                    )

                    is RebatesListCompositeArguments.RebatesListCompositeArgumentsStoreId -> RebatesListArguments.StoreID(
                        storeId = args.storeId,
                        dataDisplayMode = dataDisplayMode,
                        dataFetchMode = dataFetchMode,
                    )

                    is RebatesListCompositeArguments.RebatesListCompositeArgumentsUsaState -> RebatesListArguments.All(
                        dataDisplayMode = dataDisplayMode,
                        dataFetchMode = RebatesListDataFetchMode.ByUSAState(usaState = args.usaState)
                    )
                }
            }

            // The status child needs nothing from the composite arguments.
            lanvoRaStatusViewModel -> LanvoRaStatusArguments()

            else -> throw IllegalArgumentException("Unknown child $child")
        }

    /**
     * The state is not read, and each intent maps to exactly one external event with no data
     * loading.
     */
    override suspend fun handleIntent(
        state: RebatesListCompositeState,
        intent: RebatesListCompositeIntent,
    ) {
        when (intent) {
            RebatesListCompositeIntent.OnClippedCouponsSelected -> {
                sendExternalEvent(RebatesListCompositeExternalEvent.DidSelectClippedCoupons)
            }

            RebatesListCompositeIntent.OnRedeemedCouponsSelected -> {
                sendExternalEvent(RebatesListCompositeExternalEvent.DidSelectRedeemedCoupons)
            }
        }
    }

    /**
     * isAuthenticated is read again on every build, so the coupon rows follow sign-in changes the
     * next time the view state is rebuilt. Both rows share the same load state and differ only in
     * icon, tint and label.
     */
    override fun buildViewState(currentState: RebatesListCompositeState): RebatesListCompositeViewState {
        return RebatesListCompositeViewState(
            commonViewState = currentState.commonViewState,
            commonScreenViewState = CommonScreenViewState(
                SwiftlyTopBarViewState.Simple(
                    title = viewModelDependencies.stringProvider.getString(StringResourceKey.rebate_list_nav_title),
                    backButton = true,
                    onBackButtonClick = ::onBackButtonClicked,
                ),
                true,
            ),
            clippedCouponsRowViewState = CouponsRowViewStates.create(
                currentState.commonViewState.dataLoadState,
                sessionInteractor.isAuthenticated(),
                drawableIcon = SemanticIcon.Check,
                tintColor = SemanticColor.AdditionalSuccess,
                text = viewModelDependencies.stringProvider.getString(StringResourceKey.rebates_list_composite_clipped_label)
            ),
            redeemedCouponsRowViewState = CouponsRowViewStates.create(
                currentState.commonViewState.dataLoadState,
                sessionInteractor.isAuthenticated(),
                drawableIcon = SemanticIcon.Trophy,
                tintColor = SemanticColor.LayoutOnSurfaceSecondary,
                text = viewModelDependencies.stringProvider.getString(StringResourceKey.rebates_list_composite_redeemed_label)
            ),
        )
    }

    // The composite loads nothing of its own; its children load the list and the balance.
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> = Result2.Success(Unit)

    /**
     * The cast throws ClassCastException if the base class passes arguments that are not
     * RebatesListCompositeArguments.
     */
    override fun createChildArgs(child: ChildKey, args: ScreenArguments): ScreenArguments =
        createChildArguments(child, args as RebatesListCompositeArguments)

    /**
     * Returns true on every read, so the base class's auto-reload is on for this screen.
     */
    override val isAutoReloadEnabled: Boolean
        get() = true
}
