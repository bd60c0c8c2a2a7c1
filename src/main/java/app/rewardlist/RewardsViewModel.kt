/*
 * Drives a rewards list screen: it loads available, activated or redeemed rewards, keeps them
 * current, and runs reward activation after a confirmation step. fetchData picks a fetch path from
 * listType and dataDisplayMode, writes the rewards into state and pushes their ids into
 * selectedIdsFlow. onStart collects that flow, so later reward updates replace observedRewards. UI
 * callbacks wired in buildViewState dispatch RewardListEvent intents to handleIntent, which
 * reduces state, emits navigation events, logs analytics or launches activation. In HostManaged
 * mode the host screen supplies data through the HostData events instead.
 */
package app.rewardlist

import app.analytics.events.RewardClipAttempt
import app.analytics.events.RewardClipFailure
import app.analytics.events.RewardTap
import app.analytics.events.RewardView
import app.auth.api.ShopperAccountInteractor
import app.core.mapIf
import app.loyalty.DataDisplayMode
import app.outcome.Result2
import app.rewards.ActivatedRewardResult
import app.rewards.Reward
import app.rewards.RewardStatus
import app.rewards.RewardsWithPoints
import app.rewards2.RewardsInteractor
import app.tracking.EventTracker
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.framework.mvi.CommonState
import app.strings.StringProvider
import app.core.NumberFormatter
import apprating.AppRatingInteractor
import app.rewardlist.RewardListArguments.ListType
import app.rewardlist.ui.RewardsListViewState
import app.rewardsection.sectionShown
import dispatchers.SingleThreadDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import app.viewmodel.ExternalEvent
import app.analytics.events.AnalyticsEvent
import app.analytics.events.AnalyticsLogger
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest

/**
 * The initial state is built from the shopper account current at construction time; later account
 * changes arrive through shopperAccountFlow, collected in onStart.
 */
class RewardsViewModel(
    private val rewardsInteractor: RewardsInteractor,
    private val shopperAccountInteractor: ShopperAccountInteractor,
    private val appRatingInteractor: AppRatingInteractor,
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    private val numberFormatter: NumberFormatter,
) : DataLoadViewModel<RewardListArguments, RewardListModelState, RewardListEvent, RewardListViewState>(
    singleThreadDispatcher = singleThreadDispatcher,
    initialState = RewardListModelStateFactory(
        shopperAccount = shopperAccountInteractor.shopperAccountFlow.value,
    ).createInitialState(),
    viewModelDependencies = viewModelDependencies,
), RewardsViewModelContract, EventTracker {

    /**
     * Held for the whole lifetime of the view model and exposed through EventTracker;
     * sendAnalyticsEvent passes this view model to EventTrackerHelper.recordEventOnce as the
     * tracker.
     */
    override val seenIds: MutableSet<String> = mutableSetOf<String>()

    // Ids of the currently listed rewards; drives the observed rewards flow.
    private val selectedIdsFlow: MutableStateFlow<List<String>> = MutableStateFlow<List<String>>(emptyList<String>())

    override fun onStart() {
        super.onStart()
        launchScoped {
            // flatMapLatest drops the previous rewards subscription whenever a new id list is set,
            // so observedRewards follows only the latest list. Before any fetch, the list is empty
            // and getRewardsFlow receives emptyList.
            selectedIdsFlow.flatMapLatest { rewardsInteractor.getRewardsFlow(it) }.collectLatest { rewardsList ->
                this.applyStateUpdate { it.copy(observedRewards = rewardsList) }
            }
        }
        launchScoped {
            this.shopperAccountInteractor.shopperAccountFlow.collectLatest {
                // shouldReload is computed before the state update, so sectionShown compares the
                // new account with the previous one; swapping these lines would compare the
                // account with itself.
                val shouldReload = it.sectionShown(currentState().shopperAccount, isAutoReloadEnabled)
                applyStateUpdate { state -> state.copy(shopperAccount = it) }
                if (shouldReload) {
                    // Because this runs inside collectLatest, a newer account emission cancels a
                    // reload still in progress.
                    awaitInitialLoad()
                }
            }
        }
    }

    override fun setArguments(args: RewardListArguments) {
        super.setArguments(args)
        // super.setArguments runs on every call, but the state copy happens only once; later
        // arguments never overwrite listType or the fetch and display modes.
        if (currentState().wereArgsInitialised) return
        applyStateUpdate {
            it.copy(
                wereArgsInitialised = true,
                dataFetchMode = args.dataFetchMode,
                dataDisplayMode = args.dataDisplayMode,
                listType = args.listType,
            )
        }
    }

    /**
     * map { } turns any success payload into Unit; failures pass through unchanged.
     */
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> = fetchRewards(forceRefresh).map { }

    private suspend fun fetchRewards(forceReload: Boolean): Result2<*> {
        // Data is supplied by the host screen in this mode
        if (currentState().dataFetchMode is RewardDataOrigin.HostManaged) return Result2.Success(Unit)
        return when (currentState().listType) {
            is ListType.AvailableRewards -> when (currentState().dataDisplayMode) {
                // With no display mode, the fetch succeeds with null; the let below is skipped, so
                // nothing is applied but the load still reports success.
                null -> Result2.Success<Nothing?>(null)
                DataDisplayMode.GRID -> rewardsInteractor.fetchGridRewards(forceReload)
                DataDisplayMode.CAROUSEL -> rewardsInteractor.fetchCarouselRewards(forceReload)
            }.flatMapSuspend { rewardsWithPoints ->
                rewardsWithPoints?.let { applyRewardsWithPoints(it) }
                Unit
            }

            is ListType.ActivatedRewards -> rewardsInteractor.fetchActivatedRewards(forceReload)
                .flatMapSuspend {
                    // Activated and redeemed lists replace only rewards and the observed ids;
                    // points and rewardsCount are left unchanged.
                    applyRewardsList(list = it)
                    Unit
                }

            is ListType.RedeemedRewards -> rewardsInteractor.fetchRedeemedRewards(forceReload)
                .flatMapSuspend {
                    applyRewardsList(list = it)
                    Unit
                }
        }
    }

    /**
     * The attempt is logged before the lookup, so an id missing from current rewards is logged and
     * then silently dropped, with no loading or error state.
     */
    private suspend fun activateReward(rewardId: String) {
        viewModelDependencies.logger.logEvent(RewardClipAttempt(rewardId))

        val rewardModel: Reward = currentState().rewards
            .find { it.internalId == rewardId }
            ?: return

        // This clears any earlier error for this reward and marks it as loading. While
        // activatingLoadingRewardId is set, handleIntent ignores further activate taps; success or
        // failure clears it.
        applyStateUpdate { it.reduceRemoveId(rewardId) }

        rewardsInteractor.activate(rewardId = rewardModel.internalId)
            .flatMapSuspend { result ->
                applyStateUpdate { it.buildUpdatedReward(rewardModel, result) }

                // The app rating prompt is shown after a successful activation only when
                // requestAppRating returns true.
                if (appRatingInteractor.requestAppRating()) {
                    // Raises the rating prompt flag inside commonState, after the reward has
                    // already been marked active.
                    applyStateUpdate { it.withCommonState(it.commonState.copy(appRatingVisible = true)) }
                }
            }
            .recoverSuspend {
                // On failure the reward goes back into the error set and the loading marker is
                // cleared, so the user can try again.
                viewModelDependencies.logger.logEvent(RewardClipFailure(rewardId))
                applyStateUpdate { it.addIdToList(rewardId) }
            }
    }

    /**
     * Marks the matching reward ACTIVE in place and takes points from the activation result's
     * ending balance. Example: rewards [a AVAILABLE, b], activating a gives [a ACTIVE, b].
     */
    private fun RewardListModelState.buildUpdatedReward(
        rewardModel: Reward,
        result: ActivatedRewardResult,
    ): RewardListModelState = copy(
        rewards = rewards.mapIf(
            predicate = { rewardModel.isSame(it) },
            transform = { it.toActiveReward() },
        ),
        points = result.endingBalance,
        activatingLoadingRewardId = null,
    )

    private fun Reward.isSame(other: Reward): Boolean = this.internalId == other.internalId

    private fun Reward.toActiveReward(): Reward = this.copy(
        state = RewardStatus.ACTIVE,
    )

    private fun RewardListModelState.addIdToList(rewardId: String): RewardListModelState =
        copy(
            activateErrorRewardIds = activateErrorRewardIds + rewardId,
            activatingLoadingRewardId = null,
        )

    private fun RewardListModelState.reduceRemoveId(rewardId: String): RewardListModelState =
        copy(
            activateErrorRewardIds = activateErrorRewardIds - rewardId,
            activatingLoadingRewardId = rewardId,
        )

    /**
     * A store change reuses the same path as Refresh and reloads through the base class.
     */
    private suspend fun refreshRewards() {
        awaitInitialLoad()
    }

    private fun applyRewardsWithPoints(rewardsWithPoints: RewardsWithPoints) {
        applyStateUpdate {
            it.copy(
                rewards = rewardsWithPoints.rewards,
                rewardsCount = rewardsWithPoints.rewardsCount,
                points = rewardsWithPoints.points,
            )
        }

        // Ids are pushed after the state write, so the observed rewards flow switches to exactly
        // the rewards just stored.
        this.selectedIdsFlow.value = rewardsWithPoints.rewards.map { it.internalId }
    }

    private fun applyRewardsList(list: List<Reward>) {
        applyStateUpdate { it.copy(rewards = list) }
        // Same ordering as applyRewardsWithPoints: state is written first, then the observed ids
        // follow the new list.
        this.selectedIdsFlow.value = list.map { it.internalId }
    }

    @Suppress("LongMethod")
    override suspend fun handleIntent(currentState: RewardListModelState, event: RewardListEvent) {
        when (event) {
            is RewardListEvent.RewardClicked -> {
                viewModelDependencies.logger.logEvent(RewardTap(event.rewardId))
                emitEvent(RewardListNavigationEvent.DidClickReward(event.rewardId))
            }

            // Ignored while another reward is being activated
            is RewardListEvent.ActivateRewardClicked ->
                if (currentState.activatingLoadingRewardId == null) applyStateUpdate {
                    it.reduceRewardSelected(
                        event
                    )
                }

            RewardListEvent.ActivationConfirmationAccepted -> {
                // The pending id is captured before reduceReset clears it; reading it inside the
                // launched block afterwards would give null.
                val rewardId = currentState.activationPendingConfirmationRewardId
                // The confirmation is cleared synchronously, and activation runs in a launched
                // coroutine, so handleIntent returns without waiting for the network call.
                applyStateUpdateAndLaunch({ it.reduceReset() }) {
                    if (rewardId != null) activateReward(rewardId)
                }
            }

            // Dismissing only clears the pending id; no activation or analytics happens.
            RewardListEvent.ActivationConfirmationDismissed -> applyStateUpdate { it.reduceReset() }

            RewardListEvent.BackPressed -> emitEvent(RewardListNavigationEvent.DidPressBack)
            is RewardListEvent.EmptyStateButtonClicked -> emitEvent(RewardListNavigationEvent.DidClickViewAll)
            // A manual refresh goes through the base class load, which ends up in fetchData.
            RewardListEvent.Refresh -> awaitInitialLoad()
            is RewardListEvent.StoreIdChanged -> {
                refreshRewards()
            }
            is RewardListEvent.ViewAllClicked -> emitEvent(RewardListNavigationEvent.DidClickViewAll)
            is RewardListEvent.RewardVisibilityChanged -> sendAnalyticsEvent(
                event.rewardId,
                event.isVisible,
                viewModelDependencies.logger,
                RewardView(event.rewardId),
            )

            is RewardListEvent.HostDataLoading -> applyStateUpdate { it.reduceLoading(event) }
            is RewardListEvent.HostDataLoaded -> {
                applyStateUpdate { it.reduceLoaded(event) }
                // Host-supplied rewards also drive the observed flow, so updates to them still
                // reach observedRewards.
                selectedIdsFlow.value = event.rewards.map { it.internalId }
            }

            is RewardListEvent.HostDataError -> applyStateUpdate { it.reduceFailed(event) }
        }
    }

    private fun RewardListModelState.reduceRewardSelected(event: RewardListEvent.ActivateRewardClicked): RewardListModelState =
        copy(activationPendingConfirmationRewardId = event.rewardId)

    private fun RewardListModelState.reduceReset(): RewardListModelState = copy(
        activationPendingConfirmationRewardId = null,
    )

    /**
     * A null display mode in the event keeps the current one; the same rule holds in reduceLoaded
     * and reduceFailed.
     */
    private fun RewardListModelState.reduceLoading(event: RewardListEvent.HostDataLoading): RewardListModelState {
        return copy(
            commonState = commonState.copy(dataLoadState = LoadState.Loading(isRefreshing = false)),
            hostModeHeadlineViewState = event.headlineViewState,
            dataDisplayMode = event.dataDisplayMode ?: dataDisplayMode,
        )
    }

    private fun RewardListModelState.reduceLoaded(event: RewardListEvent.HostDataLoaded): RewardListModelState {
        return copy(
            commonState = commonState.copy(dataLoadState = LoadState.Loaded),
            hostModeHeadlineViewState = event.headlineViewState,
            dataDisplayMode = event.dataDisplayMode ?: dataDisplayMode,
            rewards = event.rewards,
        )
    }

    /**
     * Failure keeps the existing rewards and records the host's error in commonState.
     */
    private fun RewardListModelState.reduceFailed(event: RewardListEvent.HostDataError): RewardListModelState {
        return copy(
            commonState = commonState.copy(dataLoadState = LoadState.Failed, error = event.error),
            hostModeHeadlineViewState = event.headlineViewState,
            dataDisplayMode = event.dataDisplayMode ?: dataDisplayMode,
        )
    }

    override fun buildViewState(currentState: RewardListModelState): RewardListViewState {
        // Initialized counts as loading, so the list shows a loading state before the first fetch
        // finishes.
        val isLoading: Boolean = currentState.commonState.dataLoadState is LoadState.Loading ||
                currentState.commonState.dataLoadState is LoadState.Initialized
        val stringProvider: StringProvider = viewModelDependencies.stringProvider
        val commonViewState =
            CommonViewStateMapper.toCommonViewState(this, currentState, viewModelDependencies.stringProvider)
        // Maps each list type to the screen type the UI uses: available rewards to AllRewards,
        // activated to AddedRewards, redeemed to RedeemedRewards.
        val screenType = when (currentState.listType) {
            ListType.AvailableRewards -> ScreenType.AllRewards
            ListType.ActivatedRewards -> ScreenType.AddedRewards
            ListType.RedeemedRewards -> ScreenType.RedeemedRewards
        }
        val rewardsListViewState = when {
            // When rewards are disabled in the loyalty configuration, the list is Hidden whatever
            // the loaded state holds.
            viewModelDependencies.appConfigurationProvider.loyaltyConfiguration.rewardsConfiguration.rewardsEnabled -> buildRewardListState(
                currentState = currentState,
                isLoading = isLoading,
                stringProvider = stringProvider,
                numberFormatter = numberFormatter,
                onViewAllClicked = ::onViewAllClicked,
                onEmptyListButtonClicked = ::onEmptyListButtonClicked,
                onRewardClicked = ::onRewardClicked,
                onActivateRewardClicked = ::onActivateRewardClicked,
                onConfirmationDialogAccepted = ::onConfirmationDialogAccepted,
                onActivationConfirmationDismissed = ::onActivationConfirmationDismissed,
                onViewEvent = ::onViewEvent,
            )

            else -> RewardsListViewState.Hidden
        }

        return RewardListViewState(
            commonViewState = commonViewState,
            rewardList = rewardsListViewState,
            screenType = screenType,
        )
    }

    /**
     * The rewardId parameter is unused; it is there only so the callback fits the signature
     * buildRewardListState expects.
     */
    private fun onViewAllClicked(rewardId: String) = dispatch(RewardListEvent.ViewAllClicked)
    private fun onEmptyListButtonClicked() = dispatch(RewardListEvent.EmptyStateButtonClicked)
    private fun onRewardClicked(rewardId: String) = dispatch(RewardListEvent.RewardClicked(rewardId))
    private fun onActivateRewardClicked(rewardId: String) = dispatch(RewardListEvent.ActivateRewardClicked(rewardId))
    private fun onConfirmationDialogAccepted() = dispatch(RewardListEvent.ActivationConfirmationAccepted)
    private fun onActivationConfirmationDismissed() = dispatch(RewardListEvent.ActivationConfirmationDismissed)
    private fun onViewEvent(rewardId: String, isVisible: Boolean) = dispatch(RewardListEvent.RewardVisibilityChanged(rewardId, isVisible))

    // The MVI base's members under the names this view model calls them by.
    private fun applyStateUpdate(reducer: (RewardListModelState) -> RewardListModelState) = updateState(reducer)

    /**
     * The reducer is applied before the block is launched, so the block starts from the updated
     * state.
     */
    private fun applyStateUpdateAndLaunch(reducer: (RewardListModelState) -> RewardListModelState, block: suspend () -> Unit) {
        updateState(reducer)
        launch { block() }
    }

    private fun launchScoped(block: suspend () -> Unit) = launchTask { block() }

    private fun emitEvent(event: ExternalEvent) = sendExternalEvent(event)

    private fun dispatch(event: RewardListEvent) = sendIntent(event)

    /**
     * This view model is passed as the tracker, which gives the helper access to seenIds.
     */
    private fun sendAnalyticsEvent(id: String, isVisible: Boolean, logger: AnalyticsLogger, event: AnalyticsEvent) =
        EventTracker.EventTrackerHelper.recordEventOnce(this, id, isVisible, logger, event)
}
