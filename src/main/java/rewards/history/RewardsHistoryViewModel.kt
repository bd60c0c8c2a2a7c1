/*
 * Drives the rewards history screen, which shows redeemed and expired rewards under two tabs.
 * fetchData loads both lists together and stores them in the model state. buildViewState then
 * turns that state into the top bar, the tab strip and the list for the selected tab, plus an
 * empty-state panel when that list is empty. UI callbacks are wrapped as RewardsHistoryIntent
 * values and handled in handleIntent. Each one switches tabs, logs analytics or emits a
 * RewardsHistoryAction for the host to act on.
 */
package rewards.history

import app.analytics.events.RewardTap
import app.analytics.events.RewardView
import app.analytics.events.AnalyticsEvent
import app.analytics.events.AnalyticsLogger
import app.core.NumberFormatter
import app.outcome.zipOutcomesToPair
import app.rewardlist.toRewardCardContent
import app.rewards.Reward
import app.rewards2.RewardsInteractor
import app.strings.StringResourceKey
import dispatchers.SingleThreadDispatcher
import app.tracking.EventTracker
import app.viewmodel.NavigationEvent
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.resources.images.SemanticImage
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.framework.mvi.toCommonViewState
import com.caltano.platform.ui.componentCore.ButtonSize
import com.caltano.platform.ui.componentCore.ButtonState
import com.caltano.platform.ui.componentCore.ButtonStyle
import com.caltano.platform.ui.componentCore.ImageBackground
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyFullWidthImageViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyListEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyTabsViewState
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import com.caltano.platform.ui.componentCore.TabInfo

internal class RewardsHistoryViewModel(
  private val rewardsInteractor: RewardsInteractor,
  singleThreadDispatcher: SingleThreadDispatcher,
  private val viewModelDependencies: ViewModelDependencies,
  private val numberFormatter: NumberFormatter
) : DataLoadViewModel<RewardsHistoryArguments, RewardsHistoryModelState, RewardsHistoryIntent, RewardsHistoryViewState>(
  singleThreadDispatcher,
  initialState = RewardsHistoryModelState.initialState,
  viewModelDependencies
), EventTracker {
  /**
   * This set is exposed as EventTracker.seenIds. reportVisibility passes this view model to
   * recordEventOnce, which can reach the set through that property. The set lives as long as the
   * view model and is never cleared here.
   */
  private val seenRewardIds = mutableSetOf<String>()
  override val seenIds: MutableSet<String> get() = seenRewardIds

  override fun buildViewState(currentState: RewardsHistoryModelState): RewardsHistoryViewState {
    // Initialized counts as loading as well as Loading, so in both states the tabs get skeleton
    // and the list gets isLoading.
    val isLoading = currentState.commonState.dataLoadState is LoadState.Loading || currentState.commonState.dataLoadState is LoadState.Initialized
    val strings = viewModelDependencies.strings
    return RewardsHistoryViewState(
      header = toCommonViewState(currentState, strings),
      topBar = CommonScreenViewState(
        SwiftlyTopBarViewState.Simple(
          title = strings.getString(StringResourceKey.rewards_history_headline),
          backButton = true,
          onBackButtonClick = ::emitBackNavigation
        )
      ),
      tabs = buildTabs(isLoading, currentState.tabIndex),
      emptyState = when (currentState.selectedTab) {
        // Both when blocks list every RewardsHistoryTab entry, so a new entry needs a
        // branch in each.
        RewardsHistoryTab.REDEEMED -> {
          // An empty state appears only for the selected tab's own list, so an empty expired list
          // stays hidden while Redeemed is selected.
          if (currentState.redeemedRewards.isEmpty()) buildEmptyState(currentState.selectedTab) else null
        }

        RewardsHistoryTab.EXPIRED -> {
          if (currentState.expiredRewards.isEmpty()) buildEmptyState(currentState.selectedTab) else null
        }
      },
      rewardsList = when (currentState.selectedTab) {
        // The list is built even when empty. With zero rewards it still carries a headline with a
        // count of 0, and emptyState is set as well.
        RewardsHistoryTab.REDEEMED -> buildRewardsList(
          currentState.redeemedRewards,
          currentState.selectedTab,
          isLoading
        )

        RewardsHistoryTab.EXPIRED -> buildRewardsList(
          currentState.expiredRewards,
          currentState.selectedTab,
          isLoading
        )
      }
    )
  }

  private fun buildTabs(
    isLoading: Boolean,
    selectedIndex: Int
  ): SwiftlyTabsViewState {
    // Tab ids come from enum ordinals, while handleIntent turns the tapped index back into a tab
    // with RewardsHistoryTab.entries[index]. The two agree only when the index onTap passes equals
    // the ordinal of the tab it names.
    return SwiftlyTabsViewState(
      skeleton = isLoading,
      availableTabs = listOf(
        TabInfo(
          id = RewardsHistoryTab.REDEEMED.ordinal,
          name = viewModelDependencies.strings.getString(StringResourceKey.rewards_history_tab_title_redeemed)
        ),
        TabInfo(
          id = RewardsHistoryTab.EXPIRED.ordinal,
          name = viewModelDependencies.strings.getString(StringResourceKey.rewards_history_tab_title_expired)
        )
      ),
      selectedTabIndex = selectedIndex,
      onTap = ::onTabPressed
    )
  }

  private fun buildRewardsList(
    rewards: List<Reward>,
    selectedTab: RewardsHistoryTab,
    isLoading: Boolean
  ): SwiftlyVerticalListViewState.Rewards = SwiftlyVerticalListViewState.Rewards(
    isLoading = isLoading,
    itemStates = rewards.map {
      // Activation taps go to ignoreRewardVisibility, which does nothing. Only reward taps and
      // visibility changes produce intents from a card.
      it.toRewardCardContent(
        stringProvider = viewModelDependencies.strings,
        emptyList(),
        null,
        emptyList(),
        numberFormatter = numberFormatter,
        onRewardClicked = ::onRewardClicked,
        onActivateRewardClicked = ::ignoreRewardVisibility,
        onVisibilityChanged = ::onVisibilityChanged,
      )
    },
    headlineState = SwiftlyHeadlineViewState.Simple(
      title = viewModelDependencies.strings.getPluralFormatted(
        when (selectedTab) {
          // The headline key follows the selected tab. rewards.size is passed for both count
          // arguments, so 3 expired rewards give getPluralFormatted 3 and 3.
          RewardsHistoryTab.EXPIRED -> StringResourceKey.expired_rewards_list_headline
          RewardsHistoryTab.REDEEMED -> StringResourceKey.redeemed_rewards_list_headline
        },
        rewards.size,
        rewards.size
      ),
      tapAction = ::ignoreTitleChange
    ),
  )

  /**
   * Both tabs share the same image and call-to-action. Only the subtitle differs by tab, and the
   * title is left null.
   */
  private fun buildEmptyState(selectedTab: RewardsHistoryTab): SwiftlyListEmptyStateViewState =
    SwiftlyListEmptyStateViewState(
      title = null,
      subtitle = when (selectedTab) {
        RewardsHistoryTab.EXPIRED -> viewModelDependencies.strings.getString(StringResourceKey.expired_rewards_emptystate_description)
        RewardsHistoryTab.REDEEMED -> viewModelDependencies.strings.getString(StringResourceKey.redeemed_rewards_emptystate_description)
      },
      imageViewState = SwiftlyFullWidthImageViewState(
        imageSource = SwiftlyImageSource.Semantic(SemanticImage.RedeemedNoRewards),
        background = ImageBackground.Clear
      ),
      bottomCtaState = SwiftlyButtonViewState(
        content = SwiftlyButtonContent.Text(viewModelDependencies.strings.getString(StringResourceKey.empty_rewards_cta)),
        style = ButtonStyle.Primary,
        state = ButtonState.Active,
        height = ButtonSize.Tall
      ),
      bottomCtaAction = ::onEmptyCTAClicked,
    )

  private fun emitBackNavigation() {
    // The top bar's back button ends up here. It sends NavigationEvent.Inactive rather than a
    // RewardsHistoryAction.
    navigate(NavigationEvent.Inactive)
  }

  /**
   * Both fetches get the same force flag, and their outcomes are zipped into one pair. The state
   * update runs inside flatMapSuspend on that pair, so both lists are replaced together in a
   * single update. The trailing map { } turns the result into Unit.
   */
  override suspend fun fetchData(force: Boolean) = zipOutcomesToPair(
    { rewardsInteractor.fetchRedeemedRewards(force) },
    { rewardsInteractor.fetchExpired(force) }
  ).flatMapSuspend { (redeemedRewards, expiredRewards) ->
    updateState {
      it.copy(
        redeemedRewards = redeemedRewards,
        expiredRewards = expiredRewards
      )
    }
  }.map { }

  private fun onEmptyCTAClicked() = dispatch(RewardsHistoryIntent.EmptyCtaClicked)

  private fun onRewardClicked(reward: String) = dispatch(RewardsHistoryIntent.RewardClicked(reward))

  private fun onTabPressed(tabIndex: Int) = dispatch(RewardsHistoryIntent.TabPressed(tabIndex))

  private fun onVisibilityChanged(
    rewardId: String,
    visible: Boolean,
  ) = dispatch(
    RewardsHistoryIntent.VisibilityChanged(
      rewardId = rewardId,
      visible = visible
    )
  )

  /**
   * Headline taps are wired here and do nothing.
   */
  private fun ignoreTitleChange(title: String) {}

  private fun ignoreRewardVisibility(reward: String) {}

  override suspend fun handleIntent(
    state: RewardsHistoryModelState,
    action: RewardsHistoryIntent
  ) {
    when (action) {
      is RewardsHistoryIntent.TabPressed -> {
        // An index outside RewardsHistoryTab.entries throws IndexOutOfBoundsException here, before
        // any state changes.
        val tab = RewardsHistoryTab.entries[action.index]
        updateState {
          // tabIndex and selectedTab are set in one copy so the highlighted tab and the content
          // shown stay in step. buildTabs reads the index, while the list and empty state read the
          // tab.
          it.copy(
            tabIndex = action.index,
            selectedTab = tab
          )
        }
      }

      is RewardsHistoryIntent.EmptyCtaClicked -> emit(RewardsHistoryAction.DidClickEmptyStateCTA)
      is RewardsHistoryIntent.RewardClicked -> {
        // The tap is logged before the action is emitted, so analytics records it whatever the
        // host then does with DidClickReward.
        viewModelDependencies.analyticsLogger.logEvent(RewardTap(rewardId = action.rewardId))
        emit(RewardsHistoryAction.DidClickReward(action.rewardId))
      }

      is RewardsHistoryIntent.VisibilityChanged -> reportVisibility(
        rewardId = action.rewardId,
        visible = action.visible,
        analyticsLogger = viewModelDependencies.analyticsLogger,
        RewardView(
          rewardId = action.rewardId
        )
      )
    }
  }
  // The MVI base's members under the names this view model calls them by.
  private val ViewModelDependencies.strings get() = stringProvider

  private val ViewModelDependencies.analyticsLogger get() = logger

  /**
   * Every callback in the view state funnels through here into sendIntent, carrying the intents
   * that handleIntent switches on.
   */
  private fun dispatch(intent: RewardsHistoryIntent) = sendIntent(intent)

  /**
   * Within this view model, RewardsHistoryAction values leave only through this call.
   */
  private fun emit(event: RewardsHistoryAction) = sendExternalEvent(event)

  /**
   * Passes this view model as the tracker, so recordEventOnce gets access to seenIds along with
   * the reward id, the visible flag, the logger and the RewardView to log.
   */
  private fun reportVisibility(rewardId: String, visible: Boolean, analyticsLogger: AnalyticsLogger, event: AnalyticsEvent) =
    EventTracker.EventTrackerHelper.recordEventOnce(this, rewardId, visible, analyticsLogger, event)
}
