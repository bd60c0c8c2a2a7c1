package com.caltano.platform.ui.loyalty.rewards.points

import app.analytics.events.PointExpirationViewEvent
import app.analytics.events.PointHistoryViewEvent
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import interactors.RewardPointsInteractor
import kotlinx.coroutines.CoroutineDispatcher
import logging.EventReporter
import logging.PointsEventType
import app.outcome.Result2
import pointshistory.RewardPointsHistoryContract
import pointshistory.RewardPointsHistoryState
import pointshistory.RewardPointsHistoryTab
import pointshistory.initialRewardPointsHistoryState
import app.rewards.PointsEntry
import app.strings.StringResourceKey
import app.viewmodel.NavigationEvent
import app.viewmodel.ViewModelDependencies

public class RewardPointsHistoryViewModel(
    private val rewardPointsInteractor: RewardPointsInteractor,
    singleThreadDispatcher: CoroutineDispatcher,
    private val viewModelDependencies: ViewModelDependencies
) : DataLoadViewModel<RewardPointsHistoryState, RewardPointsHistoryIntent, RewardPointsHistoryExternalEvent>(
    singleThreadDispatcher = singleThreadDispatcher,
    initialState = initialRewardPointsHistoryState,
    viewModelDependencies = viewModelDependencies
), RewardPointsHistoryContract {

    override suspend fun fetchData(force: Boolean): Result2<Unit> {
        // Fresh data is also requested when no history has been loaded yet
        val requestNewDataIfAvailable = force || currentState.history == null
        return rewardPointsInteractor.fetchHistory(
            requestNewDataIfAvailable = requestNewDataIfAvailable
        ).flatMapSuspend { historyResponse ->
            setState {
                // Any earlier history is replaced wholesale by the latest response.
                it.copy(
                    history = historyResponse
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The screen view is tracked on each start, not once per instance.
        viewModelDependencies.logger.track(PointHistoryViewEvent)
    }

    override suspend fun processIntent(currentState: RewardPointsHistoryState, intent: RewardPointsHistoryIntent) {
        when (intent) {
            is RewardPointsHistoryIntent.OnTabPressed -> {
                // tabIndex must be a valid index into RewardPointsHistoryTab.entries, which follow
                // declaration order; any other value throws.
                val category = RewardPointsHistoryTab.entries[intent.tabIndex]
                setState { state -> state.copy(category = category) }
                // This fires on every press of the expiration tab, including when that tab is
                // already selected.
                if (category == RewardPointsHistoryTab.EXPIRATION) {
                    viewModelDependencies.logger.track(PointExpirationViewEvent)
                }
            }
            is RewardPointsHistoryIntent.OnHistoryRowClicked -> {
                // Analytics are logged from the current history before the click is passed on as
                // an external event.
                handleHistoryRowClick(intent.id)
                emitExternalEvent(RewardPointsHistoryExternalEvent.DidClickHistoryRow(intent.id))
            }
        }
    }

    private fun handleHistoryRowClick(id: String) {
        // An id that is missing from the loaded history is still logged, as Unknown with no reward
        // or challenge id.
        val activity = currentState.history?.historyList?.firstOrNull { it.id == id }
        val pointType = activity?.let { toActivityType(it) } ?: PointsEventType.Unknown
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

    override fun createViewState(currentState: RewardPointsHistoryState): RewardPointsHistoryViewState {
        val formatData = viewModelDependencies.stringProvider
        val requestError = currentState.requestState.error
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
                        backButtonIsVisible = true,
                        onBackClick = ::onBackClicked
                    )
                ),
                contentState = when {
                    // This is checked before the skeleton so a failed load shows its error. A
                    // Failed state without a request error falls through to the loaded state.
                    loadState is LoadState.Failed && requestError != null -> buildErrorState(
                        state = currentState,
                        error = requestError,
                        stringProvider = formatData
                    )
                    isRefreshing -> buildSkeletonState(state = currentState, stringProvider = formatData)
                    else -> buildLoadedState(
                        state = currentState,
                        stringProvider = formatData,
                        pointsFormatter = viewModelDependencies.formatters.pointsFormatter,
                        onTabClick = ::onTabClicked,
                        onHistoryRowClick = ::onHistoryRowClicked
                    )
                }
            )
        }
    }

    private fun onBackClicked() {
        emitNavigation(NavigationEvent.Inactive)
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
