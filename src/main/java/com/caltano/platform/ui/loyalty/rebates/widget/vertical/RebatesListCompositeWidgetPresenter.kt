/*
 * Combines a rebates list child and a balance status child into one widget, forwarding their
 * clicks outward and adding two coupon rows. The composite base receives both view models as
 * children, and createChildArgs turns the widget's own arguments into each child's arguments.
 * handleEvent relabels the children's events as widget events, and handleIntent turns the two row
 * taps into events too. buildViewState reuses the children's combined view state and derives both
 * rows from its load state and the session's sign-in status. The widget keeps no data of its own
 * beyond what the base state holds.
 */
package com.caltano.platform.ui.loyalty.rebates.widget.vertical

import kotlinx.coroutines.CoroutineDispatcher
import app.outcome.Result2
import app.auth.api.SessionInteractor2
import com.caltano.platform.ui.cashback.balancestatus.LanvoRaStatusViewModel
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.cashback.balancestatus.LanvoRaStatusArguments
import com.caltano.platform.ui.cashback.balancestatus.LanvoRaStatusExternalEvent
import com.caltano.platform.ui.loyalty.rebates.RebatesListArguments
import com.caltano.platform.ui.loyalty.rebates.RebatesListDataDisplayMode
import com.caltano.platform.ui.loyalty.rebates.RebatesListDataFetchMode
import com.caltano.platform.ui.loyalty.rebates.RebatesListExternalEvent
import app.composite.CompositeViewModel
import rebates.RebatesListWidgetInitialState
import rebates.RebatesListWidgetPresenter
import app.rebates.RebatesListWidgetState
import app.rebates.RowViewStates
import app.rebates.list.RebatesListViewModel
import app.strings.StringResourceKey
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelDependencies

/**
 * Both constructor view models are non-null, so listOfNotNull always yields the two children, list
 * first and status second; the same instances serve as child keys in createChildArguments.
 */
class RebatesListCompositeWidgetPresenter(
    private val rebatesListViewModel: RebatesListViewModel,
    private val lanvoRaStatusViewModel: LanvoRaStatusViewModel,
    singleThreadDispatcher: CoroutineDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    private val sessionInteractor: SessionInteractor2,
) : CompositeViewModel<RebatesListCompositeWidgetArguments, RebatesListWidgetState, RebatesListCompositeWidgetIntent, RebatesListCompositeWidgetViewState>(
    children = listOfNotNull(
        rebatesListViewModel,
        lanvoRaStatusViewModel
    ),
    singleThreadDispatcher = singleThreadDispatcher,
    viewModelDependencies = viewModelDependencies,
    initialState = RebatesListWidgetInitialState()
), RebatesListWidgetPresenter {

    /**
     * Sign-up and sign-in clicks both become the single authorization-required event, and a
     * clicked rebate keeps its id; any event not listed here matches no branch and is dropped
     * silently.
     */
    override fun handleEvent(externalEvent: ExternalEvent) {
        when (externalEvent) {
            is RebatesListExternalEvent.DidClickRebate ->
                sendExternalEvent(RebatesListCompositeWidgetExternalEvent.DidClickRebate(externalEvent.rebateId))
            is RebatesListExternalEvent.DidClickSignUp,
            is RebatesListExternalEvent.DidClickSignIn ->
                sendExternalEvent(RebatesListCompositeWidgetExternalEvent.RebateListCompositeWidgetAuthorizationRequired)
            is LanvoRaStatusExternalEvent.DidClickCashbackStatus ->
                sendExternalEvent(RebatesListCompositeWidgetExternalEvent.DidClickLanvoRaStatus)
            is LanvoRaStatusExternalEvent.DidClickCashbackStatusV2 ->
                sendExternalEvent(RebatesListCompositeWidgetExternalEvent.DidClickLanvoRaStatusV2)
        }
    }

    override fun getRebatesListViewModel() = rebatesListViewModel

    override fun getLanvoRaStatusViewModel() = lanvoRaStatusViewModel

    /**
     * The cast throws ClassCastException if args is any other ScreenArguments type, so only
     * RebatesListCompositeWidgetArguments may reach this widget.
     */
    override fun createChildArgs(child: ChildKey, args: ScreenArguments): ScreenArguments =
        createChildArguments(child, args as RebatesListCompositeWidgetArguments)

    private fun createChildArguments(
        child: ChildKey,
        args: RebatesListCompositeWidgetArguments
    ): ScreenArguments =
        when (child) {
            // Children are matched by equality against the view model instances, so a child that
            // is neither of the two constructor view models ends in the IllegalArgumentException
            // branch.
            rebatesListViewModel -> {
                // Every variant asks for a grid; they differ in how data is fetched. For example,
                // Coordinates with a latitude and longitude becomes RebatesListArguments.All with
                // ByLatLong of those two values, while StoreId keeps its store filter and falls
                // back to ByState with both values null. As an expression without else, this when
                // must cover every argument variant, so a new variant has to be mapped here before
                // the code compiles.
                when (args) {
                    is RebatesListCompositeWidgetArguments.All ->
                        RebatesListArguments.All(
                            dataDisplayMode = RebatesListDataDisplayMode.Grid,
                            dataFetchMode = RebatesListDataFetchMode.ByState(null, null)
                        )
                    is RebatesListCompositeWidgetArguments.Coordinates ->
                        RebatesListArguments.All(
                            dataDisplayMode = RebatesListDataDisplayMode.Grid,
                            dataFetchMode = RebatesListDataFetchMode.ByLatLong(
                                lat = args.latitude,
                                long = args.longitude
                            )
                        )
                    is RebatesListCompositeWidgetArguments.StoreId ->
                        RebatesListArguments.StoreID(
                            storeId = args.storeId,
                            dataDisplayMode = RebatesListDataDisplayMode.Grid,
                            dataFetchMode = RebatesListDataFetchMode.ByState(null, null)
                        )
                    is RebatesListCompositeWidgetArguments.USAState ->
                        RebatesListArguments.All(
                            dataDisplayMode = RebatesListDataDisplayMode.Grid,
                            dataFetchMode = RebatesListDataFetchMode.ByUSAState(
                                args.usaState
                            )
                        )
                }
            }
            // The status child takes default arguments whatever the widget was given.
            lanvoRaStatusViewModel ->
                LanvoRaStatusArguments()
            else ->
                throw IllegalArgumentException("Unknown child ${child}")
        }

    // The widget loads nothing of its own; its children load the list and the balance.
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> = Result2.Success(Unit)

    override val isAutoReloadEnabled: Boolean = true

    override suspend fun handleIntent(
        currentState: RebatesListWidgetState,
        intent: RebatesListCompositeWidgetIntent
    ) {
        // Each row tap only emits one external event; the current state is neither read nor
        // changed.
        when (intent) {
            RebatesListCompositeWidgetIntent.OnRedeemedCouponsSelected ->
                sendExternalEvent(RebatesListCompositeWidgetExternalEvent.DidSelectRedeemedCoupons)
            RebatesListCompositeWidgetIntent.OnClippedCouponsSelected ->
                sendExternalEvent(RebatesListCompositeWidgetExternalEvent.DidSelectClippedCoupons)
        }
    }

    /**
     * Both rows share the children's load state and the authentication flag, and they differ only
     * in icon, tint and label; the session and the string provider are queried again on every
     * build, once per row.
     */
    override fun buildViewState(
        currentState: RebatesListWidgetState
    ): RebatesListCompositeWidgetViewState = RebatesListCompositeWidgetViewState(
        commonViewState = currentState.childrenViewState,
        redeemedCouponsRowViewState = RowViewStates.createRowViewState(
            dataLoadState = currentState.childrenViewState.dataLoadState,
            isUserAuthenticated = sessionInteractor.isAuthenticated(),
            startIconId = SemanticIcon.Trophy,
            startIconTintColorId = SemanticColor.LayoutOnSurfaceSecondary,
            label = viewModelDependencies.stringProvider.getString(
                resource = StringResourceKey.rebates_list_composite_redeemed_label
            )
        ),
        clippedCouponsRowViewState = RowViewStates.createRowViewState(
            dataLoadState = currentState.childrenViewState.dataLoadState,
            isUserAuthenticated = sessionInteractor.isAuthenticated(),
            startIconId = SemanticIcon.Check,
            startIconTintColorId = SemanticColor.AdditionalSuccess,
            label = viewModelDependencies.stringProvider.getString(
                resource = StringResourceKey.rebates_list_composite_clipped_label
            )
        )
    )
}
