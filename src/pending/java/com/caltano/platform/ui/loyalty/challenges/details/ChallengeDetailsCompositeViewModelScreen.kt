package com.caltano.platform.ui.loyalty.challenges.details

import app.analytics.events.AnalyticsEvent
import challenge.ChallengeDetailsCompositeModelState
import challenge.ChallengeState
import challenge.ChallengeStateProvider
import challenge.ChallengesMarker
import challenge.ChallengesViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import com.caltano.platform.ui.loyalty.bralevo.BraleVoArguments
import com.caltano.platform.ui.loyalty.bralevo.BraleVoExternalEvent
import app.composite.CompositeViewModel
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

/**
 * Combines the challenge details, nearby stores and receipt scan children into one screen and
 * forwards their events as composite events.
 */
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
        ChallengeStateProvider(),
    ),
    ChallengesViewState {

    /**
     * Each child fills one slot: receipt scan as summary, challenge details as footer and nearby
     * stores as banner. createChildArguments relies on this mapping.
     */
    override val summary: BraleVoChild
        get() = braleVoViewModel

    override val footer: ChallengesMarker
        get() = challengeDetailsViewModel

    override val banner
        get() = nearbyStoresViewModel

    override fun handleEvent(externalEvent: ExternalEvent) {
        // Events not listed here are ignored. Authorization events from the details child and the
        // receipt scan child both become the single DetailsAuthorizationRequired event.
        when (externalEvent) {
            is NearbyStoresAction.DidPressNearbyStore -> {
                emit(ChallengeDetailsCompositeExternalEvent.DidSelectNearbyStore(externalEvent.storeId))
            }

            is ChallengeDetailsExternalEvent.AuthorizationRequiredEvent -> {
                emit(ChallengeDetailsCompositeExternalEvent.DetailsAuthorizationRequired)
            }

            is BraleVoExternalEvent.DidPressScanReceipt -> {
                // Only the scan-receipt tap is tracked, and it is tracked before the event is
                // forwarded.
                viewModelDependencies.logger.trackEvent(AnalyticsEvent.BraleVoTap)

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

    override fun createChildArguments(
        child: ChildKey,
        args: ChallengeDetailsCompositeArguments,
    ): ScreenArguments {
        return when (child) {
            // Children are matched by equality against the same instances exposed as footer,
            // banner and summary, so each gets the arguments for its own role. Any other key
            // throws.
            footer -> ChallengeDetailsArguments(args.challengeId)
            banner -> args.nearbyStoresArguments
            // Receipt scan takes default arguments. Only the challenge id and the nearby-store
            // arguments come from the composite arguments.
            summary -> BraleVoArguments()
            else -> throw IllegalArgumentException("Unknown child $child")
        }
    }

    override suspend fun processEffect(
        currentState: ChallengeDetailsCompositeModelState,
        action: ChallengeState?,
    ) {
        // The composite screen has no effects of its own.
    }

    override fun buildViewState(currentState: ChallengeDetailsCompositeModelState): ChallengeDetailsCompositeViewState {
        return ChallengeDetailsCompositeViewState(
            childStates = currentState.commonState,
            topBarCommonViewState = CommonScreenViewState(
                topBar = SwiftlyTopBarViewState.Simple(
                    title = viewModelDependencies.stringProvider.getString(StringResources.challenge_details_nav_title),
                    showBackButton = true,
                    onClick = ::onBackClicked,
                ),
                isReadyToDisplay = true,
            ),
            showReceiptCapture = viewModelDependencies.appConfigurationProvider.currentConfiguration().challengesConfiguration.showBraleVo,
        )
    }

    private fun onBackClicked() {
        navigate(NavigationEvent.Inactive)
    }
}
