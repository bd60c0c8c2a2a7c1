package com.caltano.platform.ui.loyalty.rewards.points

import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import app.rewardpoints.RewardPointsInteractor
import kotlinx.coroutines.CoroutineDispatcher
import logging.EventReporter
import logging.PointsEventType
import app.outcome.Result2
import pointshistory.RewardPointsHistoryContract
import pointshistory.RewardPointsHistoryState
import pointshistory.RewardPointsTab
import pointshistory.initialRewardPointsHistoryState
import app.rewards.PointsEntry
import app.strings.StringResourceKey
import app.viewmodel.NavigationEvent
import app.viewmodel.ViewModelDependencies

public class RewardPointsHistoryViewModel(
    private val rewardPointsInteractor: RewardPointsInteractor,
    singleThreadDispatcher: CoroutineDispatcher,
    private val viewModelDependencies: ViewModelDependencies
) : DataLoadViewModel<RewardPointsHistoryArguments, RewardPointsHistoryState, RewardPointsHistoryIntent, RewardPointsHistoryViewState>(
    singleThreadDispatcher = singleThreadDispatcher,
    initialState = initialRewardPointsHistoryState,
    viewModelDependencies = viewModelDependencies
), RewardPointsHistoryContract {

    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> {
        // Fresh data is also requested when no history has been loaded yet
        val requestNewDataIfAvailable = forceRefresh || currentState().history == null
        return rewardPointsInteractor.fetchHistory(
            requestNewDataIfAvailable = requestNewDataIfAvailable
        ).flatMapSuspend { historyResponse ->
            updateState {
                // Any earlier history is replaced wholesale by the latest response.
                it.copy(
                    history = historyResponse
                )
            }
        }.map { }
    }

    override fun onStart() {
        super.onStart()
    }

    override suspend fun handleIntent(state: RewardPointsHistoryState, intent: RewardPointsHistoryIntent) {
        when (intent) {
            is RewardPointsHistoryIntent.OnTabPressed -> {
                // tabIndex must be a valid index into RewardPointsHistoryTab.entries, which follow
                // declaration order; any other value throws.
                val category = RewardPointsTab.entries[intent.id]
                updateState { state -> state.copy(tab = category) }
            }
            is RewardPointsHistoryIntent.OnHistoryRowClicked -> {
                // Analytics are logged from the current history before the click is passed on as
                // an external event.
                handleHistoryRowClick(intent.id)
                sendExternalEvent(RewardPointsHistoryExternalEvent.DidClickHistoryRow(intent.id))
            }
        }
    }

    private fun handleHistoryRowClick(id: String) {
        // An id that is missing from the loaded history is still logged, as Unknown with no reward
        // or challenge id.
        val activity = currentState().history?.historyList?.firstOrNull { it.id == id }
        val pointType = activity?.toActivityType() ?: PointsEventType.Unknown
        // Only purchased rewards carry a reward id and only completed challenges a challenge id
        val (rewardId, challengeId) = when (activity) {
            is PointsEntry.RewardPurchased -> activity.reward?.internalId to null
            is PointsEntry.ChallengeCompleted -> null to activity.challenge?.challengeId
            else -> null to null
        }
        EventReporter.logEvent(
            id = id,
            rewardType = pointType,
            logger = viewModelDependencies.logger,
            rewardId = rewardId,
            challengeId = challengeId
        )
    }

    override fun buildViewState(currentState: RewardPointsHistoryState): RewardPointsHistoryViewState {
        val formatData = viewModelDependencies.stringProvider
        val requestError = currentState.commonState.error
        val topBarTitle = formatData.getString(StringResourceKey.points_history_topbar)
        // The skeleton shows only on a first load. Once history exists, a reload keeps the loaded
        // list on screen instead of blanking it.
        val isRefreshing = (loadState is LoadState.Initialized || loadState is LoadState.Loading) && currentState.history == null
        return with(RewardPointsHistoryViewState) {
            RewardPointsHistoryViewState(
                commonViewState = CommonViewStateMapper.toCommonViewState(this@RewardPointsHistoryViewModel, currentState, formatData),
                commonScreenViewState = CommonScreenViewState(
                    topBarViewState = SwiftlyTopBarViewState.Simple(
                        title = topBarTitle,
                        backButton = true,
                        onBackButtonClick = ::onBackClicked
                    )
                ),
                contentState = when {
                    // This is checked before the skeleton so a failed load shows its error. A
                    // Failed state without a request error falls through to the loaded state.
                    loadState is LoadState.Failed && requestError != null -> currentState.buildErrorState(
                        error = requestError,
                        strings = formatData
                    )
                    isRefreshing -> currentState.buildSkeletonState(strings = formatData)
                    else -> currentState.buildLoadedState(
                        strings = formatData,
                        dateTimeFormatter = dateTimeFormatter,
                        onTabClicked = ::onTabClicked,
                        onHistoryRowClicked = ::onHistoryRowClicked
                    )
                }
            )
        }
    }

    private fun onBackClicked() {
        navigate(NavigationEvent.Inactive)
    }

    /**
     * UI callbacks only send intents; state changes and logging happen in processIntent.
     */
    private fun onTabClicked(tabIndex: Int) {
        sendIntent(RewardPointsHistoryIntent.OnTabPressed(tabIndex))
    }

    private fun onHistoryRowClicked(id: String) {
        sendIntent(RewardPointsHistoryIntent.OnHistoryRowClicked(id))
    }
}
