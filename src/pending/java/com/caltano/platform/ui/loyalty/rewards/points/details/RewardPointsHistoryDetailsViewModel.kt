package com.caltano.platform.ui.loyalty.rewards.points.details

import app.strings.StringResourceKey
import app.viewmodel.NavigationEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ScreenViewState
import app.viewmodel.ViewModelAction
import app.viewmodel.ViewModelDependencies
import app.viewmodel.ViewModelState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import kotlinx.coroutines.CoroutineDispatcher
import pointshistory.PointsHistoryDetailsInitial
import pointshistory.PointsHistoryDetailsModel
import pointshistory.PointsHistoryDetailsViewModelContract
import rewardpoints.RewardPointsInteractor

/**
 * A ViewModel that fetches and renders the detailed view of a Points History entry.
 */
public class RewardPointsHistoryDetailsViewModel(
  private val rewardPointsInteractor: RewardPointsInteractor,
  singleThreadDispatcher: CoroutineDispatcher,
  private val viewModelDependencies: ViewModelDependencies,
) : DataLoadViewModel(
  singleThreadDispatcher = singleThreadDispatcher,
  initialModel = PointsHistoryDetailsInitial,
  dependencies = viewModelDependencies,
),
  PointsHistoryDetailsViewModelContract {

  // Forces a fetch when requested or when no entry has been loaded yet.
  override suspend fun fetchData(forceRefresh: Boolean) =
    rewardPointsInteractor.getPointsEntry(
      id = currentModel().transactionId,
      shouldForceFetch = forceRefresh || currentModel().pointsEntry == null,
    ).flatMapSuspend { entry ->
      updateModel {
        it.copy(pointsEntry = entry)
      }
    }

  /**
   * Casts to the screen's own argument type; any other ScreenArguments throws ClassCastException.
   */
  override fun applyArguments(args: ScreenArguments) {
    applyArguments(args as RewardPointsHistoryDetailsArguments)
  }

  public fun applyArguments(args: RewardPointsHistoryDetailsArguments) {
    // Base arguments are applied before transactionId is stored, which fetchData later reads from
    // the model.
    super.applyArguments(args)

    updateModel {
      it.copy(transactionId = args.transactionId)
    }
  }

  /**
   * Casts to PointsHistoryDetailsModel; any other state type throws ClassCastException.
   */
  override fun buildViewState(state: ViewModelState): ScreenViewState =
    buildViewState(state as PointsHistoryDetailsModel)

  public fun buildViewState(currentState: PointsHistoryDetailsModel): RewardPointsHistoryDetailsViewState {
    val stringProvider = viewModelDependencies.getStringProvider()
    val backStack = currentState.backStack
    val backError = backStack.error
    // Skeleton shows only before an entry exists; a refresh after an entry is loaded keeps showing
    // content instead.
    val shouldShowSkeleton = (loadState is LoadState.Initialized || loadState is LoadState.Loading) &&
        currentState.pointsEntry == null

    return RewardPointsHistoryDetailsViewState(
      commonViewState = CommonViewStateMapper.toCommonViewState(
        viewModel = this,
        currentState = currentState,
        stringProvider = stringProvider,
      ),
      commonScreenViewState = CommonScreenViewState(
        topBarViewState = SwiftlyTopBarViewState.Simple(
          title = stringProvider.getString(key = StringResourceKey.points_history_topbar),
          hasBackButton = true,
          onBackPress = ::onBackClicked,
        ),
      ),
      contentViewState = when {
        // Error content needs both a failed load and a back-stack error; a failure without that
        // error falls through to the content state.
        loadState is LoadState.Failed && backError != null -> {
          toErrorState(currentState, stringProvider, backError)
        }

        shouldShowSkeleton -> {
          toSkeleton(currentState)
        }

        else -> {
          toContentState(
            currentState = currentState,
            stringProvider = stringProvider,
            logger = logger,
            emitRewardClick = ::onRewardClicked,
            emitChallengeClick = ::onChallengeClicked,
          )
        }
      },
    )
  }

  /**
   * Clicks are routed through dispatchIntent, so the external event is emitted from handleIntent,
   * not from the view callback.
   */
  private fun onRewardClicked(rewardId: String) {
    dispatchIntent(
      intent = RewardPointsHistoryDetailsIntent.OnRewardPressed(
        rewardId = rewardId,
      ),
    )
  }

  private fun onChallengeClicked(challengeId: String) {
    dispatchIntent(
      intent = RewardPointsHistoryDetailsIntent.OnChallengePressed(
        challengeId = challengeId,
      ),
    )
  }

  /**
   * Casts both arguments; an intent outside RewardPointsHistoryDetailsIntent throws
   * ClassCastException.
   */
  override suspend fun handleIntent(state: ViewModelState, intent: ViewModelAction) {
    handleIntent(state as PointsHistoryDetailsModel, intent as RewardPointsHistoryDetailsIntent)
  }

  public suspend fun handleIntent(state: PointsHistoryDetailsModel, intent: RewardPointsHistoryDetailsIntent) {
    when (intent) {
      is RewardPointsHistoryDetailsIntent.OnRewardPressed -> {
        emitExternalEvent(
          event = RewardPointsHistoryDetailsExternalEvent.DidClickReward(
            rewardId = intent.rewardId,
          ),
        )
      }
      is RewardPointsHistoryDetailsIntent.OnChallengePressed -> {
        emitExternalEvent(
          event = RewardPointsHistoryDetailsExternalEvent.DidClickChallenge(
            challengeId = intent.challengeId,
          ),
        )
      }
    }
  }

  private fun onBackClicked() {
    // Back press only emits NavigationEvent.Inactive; leaving the screen is left to whoever
    // observes that event.
    emitNavigationEvent(event = NavigationEvent.Inactive)
  }
}
