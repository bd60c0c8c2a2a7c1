/*
 * Combines three child view models, for challenge details, nearby stores and BraleVo, into one
 * screen whose base class receives them at construction. createChildArgs derives each child's
 * arguments from the composite arguments. handleEvent turns child events into composite events for
 * the host. buildViewState wraps the children's merged view state with a titled top bar and a
 * configuration flag. The composite fetches no data and handles no intents of its own, so all
 * loading and actions stay inside the children.
 */
package com.caltano.platform.ui.loyalty.challenges.details

import app.analytics.events.BraleVoTapEvent
import challenge.ChallengeDetailsCompositeModelState
import challenge.ChallengeStateBase as ChallengeState
import challenge.ChallengeStateProvider
import challenge.ChallengesMarker
import challenge.ChallengesViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import com.caltano.platform.ui.loyalty.bralevo.BraleVoArguments
import com.caltano.platform.ui.loyalty.bralevo.BraleVoExternalEvent
import app.composite.CompositeViewModel
import app.outcome.Result2
import dispatchers.SingleThreadDispatcher
import nearbystores.NearbyStoresAction
import nearbystores.NearbyStoresViewModel2
import app.loyalty.bralevo.BraleVoChild
import app.strings.StringResourceKey as StringResources
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.NavigationEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelDependencies

public class ChallengeDetailsCompositeViewModelScreen(
    private val challengeDetailsViewModel: ChallengesMarker,
    private val nearbyStoresViewModel: NearbyStoresViewModel2,
    private val braleVoViewModel: BraleVoChild,
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
) : CompositeViewModel<ChallengeDetailsCompositeArguments, ChallengeDetailsCompositeModelState, ChallengeState, ChallengeDetailsCompositeViewState>(
        listOfNotNull(challengeDetailsViewModel, nearbyStoresViewModel, braleVoViewModel),
        singleThreadDispatcher,
        viewModelDependencies,
        ChallengeStateProvider().createInitialState(),
    ),
    ChallengesViewState {

    override fun getSummary(): BraleVoChild = braleVoViewModel

    override fun getFooter(): ChallengesMarker = challengeDetailsViewModel

    override fun getBanner() = nearbyStoresViewModel

    override fun handleEvent(externalEvent: ExternalEvent) {
        // There is no else branch, so any child event not listed here is dropped rather than
        // forwarded. Both authorization events, from the details child and from BraleVo, become
        // the same DetailsAuthorizationRequired, so the host cannot tell which child asked.
        when (externalEvent) {
            is NearbyStoresAction.DidPressNearbyStore -> {
                emit(ChallengeDetailsCompositeExternalEvent.DidSelectNearbyStore(externalEvent.storeId))
            }

            is ChallengeDetailsExternalEvent.AuthorizationRequiredEvent -> {
                emit(ChallengeDetailsCompositeExternalEvent.DetailsAuthorizationRequired)
            }

            is BraleVoExternalEvent.DidPressScanReceipt -> {
                // The tap is logged at composite level before it is forwarded, so analytics
                // records it whatever the host then does with the event.
                viewModelDependencies.logger.logEvent(BraleVoTapEvent.INSTANCE)

                emit(ChallengeDetailsCompositeExternalEvent.DidPressScanReceipt)
            }

            is BraleVoExternalEvent.AuthorizationRequired -> {
                emit(ChallengeDetailsCompositeExternalEvent.DetailsAuthorizationRequired)
            }

            is ChallengeDetailsExternalEvent.DidPressViewRewardEvent -> {
                emit(ChallengeDetailsCompositeExternalEvent.DidPressViewReward(externalEvent.reward))
            }

            is ChallengeDetailsExternalEvent.DidPressViewPointsEvent -> {
                emit(ChallengeDetailsCompositeExternalEvent.DidPressViewPoints(externalEvent.points))
            }
        }
    }

    override fun createChildArgs(
        child: ChildKey,
        args: ScreenArguments,
    ): ScreenArguments {
        // The cast throws ClassCastException for any other argument type, so callers must pass
        // ChallengeDetailsCompositeArguments.
        args as ChallengeDetailsCompositeArguments
        return when (child) {
            // The footer child receives only the challenge id and the banner receives the
            // nearby-store arguments unchanged. The summary always receives default
            // BraleVoArguments, whatever was passed in. Any other key throws.
            footer -> ChallengeDetailsArguments(args.challengeId)
            banner -> args.nearbyStoresArguments
            summary -> BraleVoArguments()
            else -> throw IllegalArgumentException("Unknown child $child")
        }
    }

    override suspend fun handleIntent(
        currentState: ChallengeDetailsCompositeModelState,
        action: ChallengeState,
    ) {
        // The composite screen has no effects of its own.
    }

    /** The children load their own data; the composite has none. */
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> = Result2.Success(Unit)

    /**
     * The title is looked up and showBraleVo is read from the app configuration on each rebuild,
     * so a configuration change appears at the next state emission.
     */
    override fun buildViewState(currentState: ChallengeDetailsCompositeModelState): ChallengeDetailsCompositeViewState {
        return ChallengeDetailsCompositeViewState(
            commonViewState = currentState.childrenViewState,
            commonScreenViewState = CommonScreenViewState(
                topBarViewState = SwiftlyTopBarViewState.Simple(
                    title = viewModelDependencies.stringProvider.getString(StringResources.challenge_details_nav_title),
                    backButton = true,
                    onBackButtonClick = ::onBackClicked,
                ),
            ),
            showBraleVo = viewModelDependencies.appConfigurationProvider.loyaltyConfiguration.challengesConfiguration.showBraleVo,
        )
    }

    private fun emit(event: ExternalEvent) = sendExternalEvent(event)

    private fun onBackClicked() {
        // Back is handled as navigation to Inactive, not as an external event, so handleEvent
        // never sees it.
        navigate(NavigationEvent.Inactive)
    }
}
