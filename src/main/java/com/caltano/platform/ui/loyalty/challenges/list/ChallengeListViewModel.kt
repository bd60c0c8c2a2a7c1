/*
 * Combines four child view models into one screen: the challenge list, a top and a bottom ad slot,
 * and the current store. Events from the children are routed here. Most become actions sent
 * upward, while a store change is passed down to the list child as an intent. Each child gets its
 * own start arguments from createChildArgs, and the screen's view state is just the children's
 * combined view state.
 */
package com.caltano.platform.ui.loyalty.challenges.list

import adformat.AdFormat
import app.outcome.Result2
import dispatchers.SingleThreadDispatcher
import ads.state.AdsViewModel
import app.ad.events.AdEvent
import app.analytics.events.ScreenName
import app.challenge2.AbstractHandler
import app.challenge2.AbstractSpec
import app.challenge2.ChallengeListCompositeModelState
import app.challenge2.ChallengeListCompositeViewState
import app.challenge2.DefaultFactory
import app.challenge2.ExtendedSpec
import app.challenge2.ModelMarker
import app.composite.CompositeViewModel
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.presentation.ads.AdsArguments
import pelraren.CurrentStoreViewModel
import pelraren.HomeEvent
import pelraren.UsersCurrentStoreArguments

/**
 * All four children are non-null parameters, so listOfNotNull keeps each of them.
 */
class ChallengeListViewModel(
    private val challengeListViewModel: ModelMarker,
    private val usersCurrentStoreViewModel: CurrentStoreViewModel,
    private val topAdsViewModel: AdsViewModel,
    private val bottomAdsViewModel: AdsViewModel,
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
) : CompositeViewModel<AbstractHandler, ChallengeListCompositeModelState, AbstractSpec, ChallengeListCompositeViewState>(
    listOfNotNull(challengeListViewModel, topAdsViewModel, bottomAdsViewModel, usersCurrentStoreViewModel),
    singleThreadDispatcher,
    viewModelDependencies,
    DefaultFactory().createInitialState(),
), ExtendedSpec {
    // The list, the ads and the store, in the order the composite holds them, for JS to subscribe to.
    override fun getChildViewModels(): List<ChildKey> =
        listOf(challengeListViewModel, topAdsViewModel, bottomAdsViewModel, usersCurrentStoreViewModel)

    /**
     * Event types not matched below fall through the when and are ignored.
     */
    override fun handleEvent(externalEvent: ExternalEvent) {
        when (externalEvent) {
            is HomeEvent.StoreEventsOther -> {
                sendExternalEvent(ChallengeListAction.DidPressStoreSelector)
            }
            is HomeEvent.StoreChanged -> {
                // The new store id is sent down to the list child as an intent instead of being
                // forwarded upward.
                challengeListViewModel.sendIntent(ChallengeListIntent.UpdateStoreId(externalEvent.storeId))
            }
            is AdEvent.DidSelectAd -> {
                // Copies the ad's name, target and type into the outgoing action.
                sendExternalEvent(ChallengeListAction.DidSelectAd(
                    adActionName = externalEvent.adActionName,
                    adActionTarget = externalEvent.adActionTarget,
                    adActionType = externalEvent.adActionType
                ))
            }

            is ChallengeListExternalEvent.DidSelectChallenge -> {
                sendExternalEvent(ChallengeListAction.DidSelectChallenge(externalEvent.challengeId))
            }
            is ChallengeListExternalEvent.DidClickChallengeViewReward -> {
                sendExternalEvent(ChallengeListAction.DidClickChallengeViewReward(externalEvent.rewardId))
            }
        }
    }

    override fun createChildArgs(child: ChildKey, args: ScreenArguments): ScreenArguments {
        return when (child) {
            // Children are matched by equality with the held instances. The list child gets the
            // All arguments with Int.MAX_VALUE as their only value.
            challengeListViewModel -> ChallengeListArguments.All(Int.MAX_VALUE)
            // Both ad slots use the same screen name and differ only by placement, HeroTop here
            // and HeroBottom below.
            topAdsViewModel -> AdsArguments.AdsRequest(
                adScreenName = ScreenName.ChallengeList,
                adPlacementId = AdFormat.HeroTop
            )
            bottomAdsViewModel ->  AdsArguments.AdsRequest(
                adScreenName = ScreenName.ChallengeList,
                adPlacementId = AdFormat.HeroBottom
            )
            // Any child other than these four makes the next branch throw.
            usersCurrentStoreViewModel -> UsersCurrentStoreArguments()
            else -> throw IllegalArgumentException("Unknown child $child")
        }
    }

    /**
     * Intents sent to the composite itself are accepted and have no effect.
     */
    override suspend fun handleIntent(
        state: ChallengeListCompositeModelState,
        spec: AbstractSpec
    ) {

    }

    // The composite loads nothing of its own; its children load the list, the ads and the store.
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> = Result2.Success(Unit)

    /**
     * Only the children's view state reaches the view; the composite adds nothing of its own.
     */
    override fun buildViewState(currentState: ChallengeListCompositeModelState): ChallengeListCompositeViewState {
        return ChallengeListCompositeViewState(
            commonViewState = currentState.childrenViewState,
        )
    }
}
