/*
 * Backs a challenge list screen: it loads challenges, keeps them in ChallengeListModelState, turns
 * that state into a ChallengeListViewState and handles the screen's intents. setArguments picks
 * one of three fetch strategies and an optional display limit. fetchData reads both from the
 * current state each time it runs, so later strategy changes take effect on the next load. UI
 * callbacks built in buildViewState only send intents, so every user action passes through
 * handleIntent. Activating a challenge moves that challenge's uiProgressState through Activating
 * to a success or error state while the rest of the list stays as loaded.
 */
package com.caltano.platform.ui.loyalty.challenges.list

import kotlinx.coroutines.CoroutineDispatcher
import app.auth.api.ShopperAccountInteractor2 as ShopperAccountInteractor
import app.analytics.events.ChallengeActionAttempt
import app.analytics.events.ChallengeActionFailure
import app.analytics.events.ChallengeTap
import app.analytics.events.ChallengeView
import app.challenge.ChallengesInteractor
import app.challenge2.ModelMarker
import app.challenge2.buildChallengeListState
import app.challenge2.findChallengeFlag
import com.caltano.platform.domain.loyalty.models.challenges.ChallengePrizeType
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import com.caltano.platform.ui.loyalty.challenges.model.ChallengeProgressStatus
import com.caltano.platform.ui.loyalty.challenges.model.StatefulChallenge
import errors.ApiError
import flags.toFlagType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.take
import progress.toProgressStatus
import app.strings.StringResourceKey
import app.tracking.EventTracker
import app.core.mapIf
import com.caltano.platform.ui.loyalty.challenges.list.ChallengeListIntent as ChallengeListAction
import app.viewmodel.NavigationEvent
import app.viewmodel.ViewModelDependencies

/**
 * The initial state is built from the account value the flow holds at construction time, before
 * onStart waits for an emission.
 */
class ChallengeListViewModel2(
    private val challengesInteractor: ChallengesInteractor,
    private val shopperAccountInteractor: ShopperAccountInteractor,
    singleThreadDispatcher: CoroutineDispatcher,
    private val viewModelDependencies: ViewModelDependencies
) : DataLoadViewModel<ChallengeListArguments, ChallengeListModelState, ChallengeListAction, ChallengeListViewState>(
    singleThreadDispatcher,
    ChallengeListModelStateFactory(shopperAccountInteractor.shopperAccountFlow.value).createInitialState(),
    viewModelDependencies
), ModelMarker, EventTracker {

    /**
     * Insertion-ordered mutable set required by one of the implemented interfaces; nothing in this
     * class reads or writes it directly.
     */
    override val seenIds: MutableSet<String> = LinkedHashSet()

    /**
     * The load is not started here directly; it waits on the account flow inside a coroutine so
     * construction and start return at once.
     */
    override fun onStart() {
        super.onStart()

        launch {
            // Load once the first account value has been emitted
            shopperAccountInteractor.shopperAccountFlow.take(1).collectLatest {
                awaitInitialLoad()
            }
        }
    }

    override fun setArguments(args: ChallengeListArguments) {
        super.setArguments(args)
        // Exhaustive over the three argument kinds; each maps to the fetch strategy that fetchData
        // later switches on.
        val fetchStrategy = when(args) {
            is ChallengeListArguments.All -> ChallengeListModelState.FetchStrategy.AllChallenges
            is ChallengeListArguments.Coordinates -> ChallengeListModelState.FetchStrategy.CoordinatesFetch(args.latitude, args.longitude)
            is ChallengeListArguments.StoreID -> ChallengeListModelState.FetchStrategy.StoreFetch(args.storeId)
        }
        // Only fetchStrategy and maxChallengesToShow change; the rest of the state is kept. For
        // example, maxToShow 0 or null stores null, and maxToShow 5 stores 5.
        updateState {
            it.copy(
                fetchStrategy = fetchStrategy,
                // A limit of 0 means no limit
                maxChallengesToShow =
                if(args.maxToShow == 0 || args.maxToShow == null) null else args.maxToShow
            )
        }
    }

    /**
     * Always true, for every state.
     */
    override val isAutoReloadEnabled: Boolean get() = true

    /**
     * Recomputed from the whole model state; the list section comes from buildChallengeListState,
     * and the four callbacks handed to it are the private methods below that only send intents.
     */
    override fun buildViewState(currentState: ChallengeListModelState): ChallengeListViewState {
        val stringProvider = viewModelDependencies.stringProvider
        val dateTimeFormatter = viewModelDependencies.formatters.dateTimeFormatter

        val challengeListViewState = currentState.buildChallengeListState(
            stringProvider = stringProvider,
            dateTimeFormatter = dateTimeFormatter,
            onClick = ::onChallengeClicked,
            onCtaClick = ::onChallengeActivated,
            prizeButtonAction = ::onChallengePrizeButtonClicked,
            onVisibilityChanged = ::onVisibilityChanged
        )

        // All four list sections come from the single challengeListViewState built above, so they
        // always reflect the same state snapshot.
        return ChallengeListViewState(
            commonViewState = CommonViewStateMapper.toCommonViewState(this, currentState, stringProvider),
            commonScreenViewState = CommonScreenViewState(
                topBarViewState = SwiftlyTopBarViewState.Simple(
                    title = stringProvider.getString(StringResourceKey.challenge_list_screen_nav_title),
                    backButton = true,
                    onBackButtonClick = ::onBackClicked
                ),
                true
            ),
            availableChallengesVerticalListViewState = challengeListViewState.availableChallengesVerticalList,
            activatedChallengesVerticalListViewState = challengeListViewState.activatedChallengesVerticalList,
            allChallengesVerticalListViewState = challengeListViewState.allChallengesViewState,
            availableChallengesHorizontalListViewState = challengeListViewState.availableChallengesHorizontalList
        )
    }

    override suspend fun handleIntent(
        state: ChallengeListModelState,
        action: ChallengeListAction
    ) {
        // Navigation-style intents only emit external events; state changes happen for activation,
        // dialog dismissal, reloads and fetch strategy updates.
        when(action) {
            is ChallengeListAction.ActivateChallenge -> {
                // The flag type is looked up before activation so the attempt and failure events
                // carry it; it is null when no flag is found.
                val flagType = state.challengeList.findChallengeFlag(action.challengeId)?.toFlagType()
                activateChallengeFlow(action.challengeId, flagType)
            }
            ChallengeListAction.DismissDialog -> hideDialog()
            is ChallengeListAction.SelectChallenge -> {
                val flagType = state.challengeList.findChallengeFlag(action.challengeId)?.toFlagType()
                // The tap is logged before the external event is sent.
                viewModelDependencies.logger.logEvent(
                    ChallengeTap(
                        challengeId = action.challengeId,
                        flagType = flagType
                    )
                )
                sendExternalEvent(ChallengeListExternalEvent.DidSelectChallenge(action.challengeId))
            }
            ChallengeListAction.PromptSignIn -> sendExternalEvent(ChallengeListExternalEvent.DidSelectPromptSignIn)
            ChallengeListAction.PromptSignUp -> sendExternalEvent(ChallengeListExternalEvent.DidSelectPromptSignUp)
            ChallengeListAction.Reload -> awaitInitialLoad()
            ChallengeListAction.ViewAll -> sendExternalEvent(ChallengeListExternalEvent.DidSelectViewAll)
            is ChallengeListAction.UpdateCoordinates -> updateCoordinates(action.latitude, action.longitude)
            is ChallengeListAction.UpdateStoreId -> updateStoreId(action.storeId)
            is ChallengeListAction.ClickPrizeButton -> {
                // Stops silently when the list is not loaded yet or holds no challenge with this
                // id.
                val challenge = state.challengeList?.find { it.challengeId == action.challengeId } ?: return
                val challengePrize = challenge.challengePrize
                // A missing prize gives a null type and also returns here, so only REWARD prizes
                // produce an event; below that, challengePrize is known to be non-null.
                if(challengePrize?.type != ChallengePrizeType.REWARD) return
                sendExternalEvent(ChallengeListExternalEvent.DidClickChallengeViewReward(challenge.challengePrize.id))
            }
            is ChallengeListAction.ChallengeViewed -> {
                // View events are dropped while data is still loading or after a failed load.
                if(state.commonState.dataLoadState is LoadState.Loaded) {
                    val flagType = state.challengeList.findChallengeFlag(action.challengeId)?.toFlagType()
                    viewModelDependencies.logger.logEvent(
                        ChallengeView(
                            challengeId = action.challengeId,
                            flagType = flagType
                        )
                    )
                }
            }

            is ChallengeListAction.ChangeVisibility -> EventTracker.EventTrackerHelper.recordEventOnce(this, action.challengeId, action.visible, viewModelDependencies.logger, ChallengeView(action.challengeId))
        }
    }

    /**
     * fetchAll takes no forceRefresh, so that flag only affects the coordinates and store
     * strategies. The final map discards the updated value, leaving only success or failure to the
     * caller.
     */
    override suspend fun fetchData(forceRefresh: Boolean) =
        when(val fetchStrategy = currentState().fetchStrategy) {
            ChallengeListModelState.FetchStrategy.AllChallenges -> challengesInteractor.fetchAll()
            is ChallengeListModelState.FetchStrategy.CoordinatesFetch -> challengesInteractor.fetchByCoordinates(forceRefresh, fetchStrategy.latitude, fetchStrategy.longitude)
            is ChallengeListModelState.FetchStrategy.StoreFetch -> challengesInteractor.fetchByStore(forceRefresh, fetchStrategy.storeId)
        }.flatMapSuspend { challengeList ->
            val maxToShow = currentState().maxChallengesToShow

            // Only the first maxToShow challenges are kept when a limit is set
            val sortedList =
                if(maxToShow != null) {
                    // Keeps the first maxToShow items in their fetched order, capped at the list
                    // size. For example, a limit of 5 on 8 challenges keeps 5, and on 3 challenges
                    // keeps all 3.
                    challengeList.subList(0, minOf(maxToShow, challengeList.size))
                } else challengeList

            // Replaces the whole list, so uiProgressState is derived again from each challenge's
            // status. Any Activating or error marker set earlier is lost on reload.
            updateState {
                it.copy(
                    commonState = it.commonState.copy(dataLoadState = LoadState.Loaded),
                    challengeList = sortedList.map { challenge ->
                        StatefulChallenge(
                            imageThumbnailUrl = challenge.imageThumbnailUrl,
                            challengeId = challenge.challengeId,
                            imageDetailsUrl = challenge.imageDetailsUrl,
                            displayName = challenge.displayName,
                            brandName = challenge.brandName,
                            endDate = challenge.endDate,
                            endDateDisplay = challenge.endDateDisplay,
                            progress = challenge.progress,
                            status = challenge.status,
                            subtitle = challenge.subtitle,
                            termsAndConditions = challenge.termsAndConditions,
                            activationDaysRemainingText = challenge.activationDaysRemainingText,
                            uiProgressState = challenge.status.toProgressStatus(),
                            flag = challenge.flag,
                            challengePrize = challenge.challengePrize
                        )
                    }
                )
            }
        }.recoverSuspend { error ->
            updateState {
                // Builds a new CommonState holding only the failed load state and the error,
                // instead of copying the previous one; challengeList is left as it was.
                it.copy(
                    commonState = CommonState(
                        dataLoadState = LoadState.Failed,
                        error = error
                    )
                )
            }
        }.map { }

    /**
     * Sequence: log the attempt, mark the challenge as activating, call the interactor, then set a
     * success or failure status on that single challenge.
     */
    private suspend fun activateChallengeFlow(
        challengeId: String,
        flagType: String?
    ) {
        viewModelDependencies.logger.logEvent(
            ChallengeActionAttempt(
                challengeId = challengeId,
                flagType = flagType
            )
        )

        // The activating id is stored before the item status changes, so both are in state before
        // the network call.
        updateState { it.copy(currentlyActivatingChallengeId = challengeId) }
        updateChallengeStatus(challengeId, ChallengeProgressStatus.Activating)

        // On success, the stored activating id is cleared and the item moves to InitialActivation;
        // its status field from the server is not refreshed here.
        challengesInteractor.activateChallenge(challengeId).flatMapSuspend {
            updateState { it.copy(currentlyActivatingChallengeId = null) }
            updateChallengeStatus(challengeId, ChallengeProgressStatus.InitialActivation)
        }.recoverSuspend { error ->
            viewModelDependencies.logger.logEvent(
                ChallengeActionFailure(
                    challengeId = challengeId,
                    errorReason = error.toString(),
                    flagType = flagType
                )
            )
            // An unauthorized error also asks the host to handle authorization; every other error
            // only marks the item with ActivateError.
            if(error is ApiError.Unauthorized) {
                updateChallengeStatus(challengeId, ChallengeProgressStatus.ActivateAuthError)
                sendExternalEvent(ChallengeListExternalEvent.ListAuthorizationRequired)
            } else {
                updateChallengeStatus(challengeId, ChallengeProgressStatus.ActivateError)
            }
        }
    }

    /**
     * The new strategy must be in state before the reload, because fetchData reads it from
     * currentState().
     */
    private suspend fun updateStoreId(storeId: String) {
        updateState { it.copy(fetchStrategy = ChallengeListModelState.FetchStrategy.StoreFetch(storeId)) }
        awaitInitialLoad()
    }

    /**
     * Same order as updateStoreId: store the coordinate strategy first, then reload with it.
     */
    private suspend fun updateCoordinates(latitude: Double, longitude: Double) {
        updateState { it.copy(fetchStrategy = ChallengeListModelState.FetchStrategy.CoordinatesFetch(latitude, longitude)) }
        awaitInitialLoad()
    }

    /**
     * Wired to the top bar's back button in buildViewState.
     */
    private fun onBackClicked() {
        navigate(NavigationEvent.Inactive)
    }

    /**
     * Wraps the CTA tap as an intent, so activation runs in handleIntent with the state current at
     * that time.
     */
    private fun onChallengeActivated(challengeId: String) {
        sendIntent(ChallengeListAction.ActivateChallenge(challengeId))
    }

    /**
     * Tap on a challenge card; logging and navigation happen in handleIntent.
     */
    private fun onChallengeClicked(challengeId: String) {
        sendIntent(ChallengeListAction.SelectChallenge(challengeId))
    }
    /**
     * Any challenge id is accepted here; handleIntent drops ids that do not match a challenge with
     * a reward prize.
     */
    private fun onChallengePrizeButtonClicked(challengeId: String) {
        sendIntent(ChallengeListAction.ClickPrizeButton(challengeId))
    }
    /**
     * Visibility reports go to the once-per-challenge recording in handleIntent and are not logged
     * directly.
     */
    private fun onVisibilityChanged(challengeId: String, visible: Boolean) {
        sendIntent(ChallengeListAction.ChangeVisibility(challengeId, visible))
    }

    /**
     * Only challenges whose id matches get the new uiProgressState. A null list stays null, and an
     * unknown id leaves the list unchanged.
     */
    private fun updateChallengeStatus(challengeId: String, status: ChallengeProgressStatus) {
        updateState {
            it.copy(
                challengeList = it.challengeList?.mapIf({ challenge -> challenge.challengeId == challengeId }) { challenge -> challenge.copy(uiProgressState = status) }
            )
        }
    }
}
