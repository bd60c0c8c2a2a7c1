/*
 * Loads one points history entry and turns it into the details screen state. Arguments supply the
 * transaction id, which applyArguments copies into the model. fetchData then reads that id, asks
 * the interactor for the entry and stores it back in the model. buildViewState derives an error,
 * skeleton or content view from the model and the base class load state, and wires clicks to
 * intents. handleIntent turns reward and challenge intents into external events, while the back
 * button emits an inactive navigation event.
 */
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
import app.rewardpoints.RewardPointsInteractor

/**
 * A ViewModel that fetches and renders the detailed view of a Points History entry.
 */
public class RewardPointsHistoryDetailsViewModel(
  private val rewardPointsInteractor: RewardPointsInteractor,
  singleThreadDispatcher: CoroutineDispatcher,
  private val viewModelDependencies: ViewModelDependencies,
) : DataLoadViewModel<RewardPointsHistoryDetailsArguments, PointsHistoryDetailsModel, RewardPointsHistoryDetailsIntent, RewardPointsHistoryDetailsViewState>(
  singleThreadDispatcher = singleThreadDispatcher,
  initialState = PointsHistoryDetailsInitial,
  viewModelDependencies = viewModelDependencies,
),
  PointsHistoryDetailsViewModelContract {

  // Forces a fetch when requested or when no entry has been loaded yet.
  override suspend fun fetchData(forceRefresh: Boolean) =
    rewardPointsInteractor.getPointsEntry(
      id = currentModel().transactionId,
      shouldForceFetch = forceRefresh || currentModel().pointsEntry == null,
    ).flatMapSuspend { entry ->
      updateModel {
        // The entry is written into the model only inside the flatMapSuspend step, and the
        // trailing map drops the value so fetchData returns a Unit payload.
        it.copy(pointsEntry = entry)
      }
    }.map { }

  override fun setArguments(args: RewardPointsHistoryDetailsArguments) {
    applyArguments(args as RewardPointsHistoryDetailsArguments)
  }

  /**
   * super.setArguments runs first, then the transaction id is copied into the model, because
   * fetchData reads the id from the model rather than from the arguments.
   */
  public fun applyArguments(args: RewardPointsHistoryDetailsArguments) {
    super.setArguments(args)

    updateModel {
      it.copy(transactionId = args.transactionId)
    }
  }

  /**
   * Casts the untyped state and delegates to the typed overload, so a state of any other type
   * fails with ClassCastException.
   */
  @JvmName("buildModelViewState")
  fun buildViewState(state: ViewModelState): ScreenViewState =
    buildViewState(state as PointsHistoryDetailsModel)

  public override fun buildViewState(currentState: PointsHistoryDetailsModel): RewardPointsHistoryDetailsViewState {
    val stringProvider = viewModelDependencies.stringProvider
    val backStack = currentState.backStack
    val backError = backStack.error
    // A skeleton appears only while nothing has been loaded. For example, during a forced refresh
    // with an entry already held, the content stays visible instead.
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
          title = stringProvider.getString(resource = StringResourceKey.points_history_topbar),
          backButton = true,
          onBackButtonClick = ::onBackClicked,
        ),
      ),
      contentViewState = when {
        // An error view needs both a Failed load and a back stack error. A Failed load with a null
        // error is not Initialized or Loading, so it skips the skeleton and falls through to
        // content.
        loadState is LoadState.Failed && backError != null -> {
          currentState.toErrorState(stringProvider, backError)
        }

        shouldShowSkeleton -> {
          currentState.toSkeleton()
        }

        else -> {
          currentState.toContentState(
            strings = stringProvider,
            dateTimeFormatter = dateTimeFormatter,
            onRewardClicked = ::onRewardClicked,
            onChallengeClicked = ::onChallengeClicked,
          )
        }
      },
    )
  }

  /**
   * Clicks become intents, so reward and challenge presses are handled in handleIntent rather than
   * in the callback.
   */
  private fun onRewardClicked(rewardId: String) {
    dispatchIntent(
      intent = RewardPointsHistoryDetailsIntent.OnRewardPressed(
        id = rewardId,
      ),
    )
  }

  private fun onChallengeClicked(challengeId: String) {
    dispatchIntent(
      intent = RewardPointsHistoryDetailsIntent.OnChallengePressed(
        id = challengeId,
      ),
    )
  }

  @JvmName("handleModelIntent")
  suspend fun handleIntent(state: ViewModelState, intent: ViewModelAction) {
    handleIntent(state as PointsHistoryDetailsModel, intent as RewardPointsHistoryDetailsIntent)
  }

  /**
   * Each intent maps to an external event carrying the same id, and navigation to the reward or
   * challenge is left to whoever observes those events.
   */
  public override suspend fun handleIntent(state: PointsHistoryDetailsModel, intent: RewardPointsHistoryDetailsIntent) {
    when (intent) {
      is RewardPointsHistoryDetailsIntent.OnRewardPressed -> {
        emitExternalEvent(
          event = RewardPointsHistoryDetailsExternalEvent.DidClickReward(
            id = intent.id,
          ),
        )
      }
      is RewardPointsHistoryDetailsIntent.OnChallengePressed -> {
        emitExternalEvent(
          event = RewardPointsHistoryDetailsExternalEvent.DidClickChallenge(
            id = intent.id,
          ),
        )
      }
    }
  }

  private fun onBackClicked() {
    emitNavigationEvent(event = NavigationEvent.Inactive)
  }

  /**
   * These wrappers give the base class state, intent, event and navigation calls names typed to
   * this screen's model, intent and event types.
   */
  private fun currentModel(): PointsHistoryDetailsModel = currentState()

  private fun updateModel(reducer: (PointsHistoryDetailsModel) -> PointsHistoryDetailsModel) = updateState(reducer)

  private fun dispatchIntent(intent: RewardPointsHistoryDetailsIntent) = sendIntent(intent)

  private fun emitExternalEvent(event: RewardPointsHistoryDetailsExternalEvent) = sendExternalEvent(event)

  private fun emitNavigationEvent(event: NavigationEvent) = navigate(event)
}
