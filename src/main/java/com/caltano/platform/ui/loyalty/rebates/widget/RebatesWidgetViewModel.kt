/*
 * Composes a cash-back status child and a rebates list child into one widget view model. The two
 * injected child view models are handed to the base class as children and also act as keys when
 * building each child's arguments from the widget's arguments. Events from the children are mapped
 * into widget-level external events, and the view state is built only from the stored rebates
 * state.
 */
package com.caltano.platform.ui.loyalty.rebates.widget

import app.composite.CompositeViewModel
import com.caltano.platform.ui.cashback.balancestatus.LanvoRaStatusViewModel
import app.rebates.list.RebatesListViewModel
import app.rebates.widget.RebatesWidgetContract
import app.outcome.Result2
import rebateswidget.RebatesWidgetState
import rebateswidget.ViewModelEvent
import dispatchers.SingleThreadDispatcher
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelDependencies

import com.caltano.platform.ui.cashback.balancestatus.LanvoRaStatusArguments
import com.caltano.platform.ui.cashback.balancestatus.LanvoRaStatusExternalEvent
import com.caltano.platform.ui.loyalty.rebates.RebatesListArguments
import com.caltano.platform.ui.loyalty.rebates.RebatesListDataDisplayMode
import com.caltano.platform.ui.loyalty.rebates.RebatesListDataFetchMode
import com.caltano.platform.ui.loyalty.rebates.RebatesListExternalEvent

/**
 * Each child instance is both exposed through the contract and listed in children, and that same
 * instance is what buildChildArguments matches against.
 */
internal class RebatesWidgetViewModel(
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    override val lanvoRaStatusViewModel: LanvoRaStatusViewModel,
    override val rebatesListViewModel: RebatesListViewModel
) : CompositeViewModel<RebatesWidgetArguments, RebatesWidgetState, ViewModelEvent, RebatesWidgetViewState>(
    children = listOf(
        lanvoRaStatusViewModel,
        rebatesListViewModel
    ),
    singleThreadDispatcher,
    viewModelDependencies,
    initialState = RebatesWidgetState()
), RebatesWidgetContract {

    // Translates child view model events into widget-level external events
    override fun handleEvent(externalEvent: ExternalEvent) {
        // This when is a statement with no else, so any event not listed here is dropped and not
        // forwarded.
        when(externalEvent) {
            is RebatesListExternalEvent.DidClickViewAll -> emitExternalEvent(RebatesWidgetExternalEvent.DidClickViewAllRebates)
            is RebatesListExternalEvent.DidClickRebate -> emitExternalEvent(RebatesWidgetExternalEvent.DidClickWidgetRebate(externalEvent.rebateId))
            is RebatesListExternalEvent.DidClickSignIn,
            is RebatesListExternalEvent.DidClickSignUp,
            is RebatesListExternalEvent.AuthorizationRequired -> {
                // Sign-in, sign-up and authorization-required all collapse into one widget event,
                // so a listener cannot tell which of the three fired.
                emitExternalEvent(RebatesWidgetExternalEvent.AuthorizationRequired)
            }
            is RebatesListExternalEvent.DidSelectCustomViewAll -> emitExternalEvent(RebatesWidgetExternalEvent.DidSelectCustomViewAll)
            is LanvoRaStatusExternalEvent.DidClickCashbackStatus -> emitExternalEvent(RebatesWidgetExternalEvent.DidClickLanvoRaStatus)
            is LanvoRaStatusExternalEvent.DidClickCashbackStatusV2 -> emitExternalEvent(RebatesWidgetExternalEvent.DidClickLanvoRaStatusV2)
        }
    }

    /**
     * The child key is compared by equality with the two injected view models, and any other key
     * throws IllegalArgumentException.
     */
    private fun buildChildArguments(child: ChildKey, args: RebatesWidgetArguments): ScreenArguments = when(child) {
        // The flag is read from the app configuration each time arguments are built, not cached.
        lanvoRaStatusViewModel -> LanvoRaStatusArguments(
            shouldShowLanvoRa = viewModelDependencies.appConfigurationProvider.loyaltyConfiguration.rebatesConfiguration.showLanvoRaInHorizontalWidget
        )
        rebatesListViewModel -> {
            // All three argument branches use this carousel display mode.
            val displayMode = RebatesListDataDisplayMode.Carousel()
            // The All and StoreID branches use this fetch mode with both state and category left
            // null, while the USAState branch replaces it.
            val fetchMode = RebatesListDataFetchMode.ByState(
                state = null,
                categoryId = null
            )
            // This when is an expression without else, so these three cases must cover every
            // RebatesWidgetArguments. For example, USAState becomes RebatesListArguments.All with
            // ByUSAState(usaState), not a state-specific argument type.
            when(args) {
                RebatesWidgetArguments.All -> RebatesListArguments.All(
                    dataDisplayMode = displayMode,
                    dataFetchMode = fetchMode
                )
                is RebatesWidgetArguments.StoreID -> RebatesListArguments.StoreID(
                    storeId = args.storeId,
                    dataDisplayMode = displayMode,
                    dataFetchMode = fetchMode
                )
                is RebatesWidgetArguments.USAState -> RebatesListArguments.All(
                    dataDisplayMode = displayMode,
                    dataFetchMode = RebatesListDataFetchMode.ByUSAState(
                        usaState = args.usaState
                    )
                )
            }
        }
        else -> throw IllegalArgumentException("Unknown child $child")
    }

    /**
     * The args must be RebatesWidgetArguments, or the cast throws ClassCastException.
     */
    override fun createChildArgs(child: ChildKey, args: ScreenArguments): ScreenArguments =
        buildChildArguments(child, args as RebatesWidgetArguments)

    // The widget loads nothing of its own; its children load the list and the balance.
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> = Result2.Success(Unit)

    /**
     * Thin wrapper that passes the event straight to sendExternalEvent.
     */
    private fun emitExternalEvent(event: ExternalEvent) = sendExternalEvent(event)

    /**
     * Every intent is accepted and dropped without touching state.
     */
    override suspend fun handleIntent(state: RebatesWidgetState, intent: ViewModelEvent) = Unit

    /**
     * Only rebatesState from the current state reaches the view state.
     */
    override fun buildViewState(currentState: RebatesWidgetState): RebatesWidgetViewState = RebatesWidgetViewState(
        commonViewState = currentState.rebatesState
    )
}
