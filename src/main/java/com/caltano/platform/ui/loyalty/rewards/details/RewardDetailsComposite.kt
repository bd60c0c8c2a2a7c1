/*
 * Combines a reward-details child and a nearby-stores child into one screen view model. The base
 * class receives both children, and createChildArgs splits the screen arguments into each child's
 * own arguments. buildViewState wraps the children's combined view state with a titled top bar.
 * Child events arrive in handleEvent, where only a nearby-store press is re-sent outward as this
 * screen's own event.
 */
package com.caltano.platform.ui.loyalty.rewards.details

import app.composite.CompositeViewModel
import app.outcome.Result2
import rewards.RewardDetailsCompositeInitialState
import rewards.RewardDetailsCompositeIntent
import app.rewards.details.RewardDetailsCompositeModelState
import rewards.RewardDetailsCompositeViewModel
import app.rewards.details.RewardDetailsViewModel
import app.rewards.details.RewardIdIntent
import app.strings.StringResourceKey as StringResource
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.NavigationEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelDependencies
import nearbystores.NearbyStoresAction
import com.caltano.platform.ui.loyalty.nearbystores.NearbyStoresViewModel
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import dispatchers.SingleThreadDispatcher

public class RewardDetailsComposite(
    override val rewardDetailsViewModel: RewardDetailsViewModel,
    override val nearbyStoresViewModel: NearbyStoresViewModel,
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
) : CompositeViewModel<RewardDetailsCompositeArguments, RewardDetailsCompositeModelState, RewardDetailsCompositeIntent, RewardDetailsCompositeViewState>(
    children = listOfNotNull(rewardDetailsViewModel, nearbyStoresViewModel),
    singleThreadDispatcher = singleThreadDispatcher,
    viewModelDependencies = viewModelDependencies,
    initialState = RewardDetailsCompositeInitialState(),
), RewardDetailsCompositeViewModel {

    override suspend fun handleIntent(
        currentState: RewardDetailsCompositeModelState,
        intent: RewardDetailsCompositeIntent,
    ) {
        // The composite has no intents of its own to handle.
    }

    /**
     * Only DidPressNearbyStore is acted on, and its store id is passed through unchanged; any
     * other event is ignored here.
     */
    override fun handleEvent(externalEvent: ExternalEvent) {
        when (externalEvent) {
            is NearbyStoresAction.DidPressNearbyStore -> {
                // Forward the selected store as this screen's own external event
                sendExternalEvent(RewardDetailsCompositeExternalEvent.DidSelectNearbyStore(externalEvent.storeId))
            }
            else -> Unit
        }
    }

    /**
     * The title is read from the string provider on every rebuild, and the back button calls
     * onBackPressed.
     */
    override fun buildViewState(
        currentState: RewardDetailsCompositeModelState,
    ): RewardDetailsCompositeViewState {
        val stringProvider = viewModelDependencies.stringProvider
        return RewardDetailsCompositeViewState(
            commonViewState = currentState.childrenViewState,
            commonScreenViewState = CommonScreenViewState(
                topBarViewState = SwiftlyTopBarViewState.Simple(
                    title = stringProvider.getString(StringResource.reward_details_topbar_title),
                    backButton = true,
                    onBackButtonClick = ::onBackPressed,
                ),
                true,
            )
        )
    }

    /**
     * Children are matched by equality against the two injected view models. Any other child
     * throws IllegalArgumentException, and arguments of a different type fail the cast with
     * ClassCastException.
     */
    override fun createChildArgs(child: ChildKey, args: ScreenArguments): ScreenArguments = when (child) {
        // The reward-details child gets only the reward id, wrapped in a RewardIdIntent.
        rewardDetailsViewModel -> RewardIdIntent((args as RewardDetailsCompositeArguments).rewardId)
        nearbyStoresViewModel -> (args as RewardDetailsCompositeArguments).nearbyStoresArguments
        else -> throw IllegalArgumentException("Unknown child $child")
    }

    /** The composite loads nothing itself; its children load their own data. */
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> = Result2.Success(Unit)

    /**
     * Back handler for the top bar, which sends NavigationEvent.Inactive through navigate.
     */
    private fun onBackPressed() {
        navigate(NavigationEvent.Inactive)
    }
}
