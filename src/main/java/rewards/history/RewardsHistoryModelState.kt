package rewards.history

import app.rewards.Reward
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelAction
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyListEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyTabsViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import app.viewmodel.ModelState
import app.viewmodel.ScreenViewState

/** The history's tabs, in the order they are shown (a tab's index is its ordinal). */
enum class RewardsHistoryTab {
    REDEEMED,
    EXPIRED,
}

/** The shopper's used (redeemed) and expired rewards and the chosen tab; the history starts on the redeemed one. */
internal data class RewardsHistoryModelState(
    override val commonState: CommonState = CommonState(),
    val redeemedRewards: List<Reward> = emptyList(),
    val expiredRewards: List<Reward> = emptyList(),
    val tabIndex: Int = RewardsHistoryTab.REDEEMED.ordinal,
    val selectedTab: RewardsHistoryTab = RewardsHistoryTab.REDEEMED,
) : ModelState {
    override fun withCommonState(commonState: CommonState) = copy(commonState = commonState)

    companion object {
        val initialState = RewardsHistoryModelState()
    }
}

/** What the history's view sends: a tab, a reward's tap or visibility, the empty state's button. */
internal sealed class RewardsHistoryIntent : ViewModelAction {
    data class TabPressed(val index: Int) : RewardsHistoryIntent()
    data class RewardClicked(val rewardId: String) : RewardsHistoryIntent()
    data class VisibilityChanged(val rewardId: String, val visible: Boolean) : RewardsHistoryIntent()
    data object EmptyCtaClicked : RewardsHistoryIntent()
}

/** The history opens with no arguments. */
data object RewardsHistoryArguments : ScreenArguments

internal data class RewardsHistoryViewState(
    val header: CommonViewState,
    val topBar: CommonScreenViewState,
    val tabs: SwiftlyTabsViewState,
    val emptyState: SwiftlyListEmptyStateViewState?,
    val rewardsList: SwiftlyVerticalListViewState.Rewards,
) : ScreenViewState {
    override val commonViewState: CommonViewState get() = header
    override val commonScreenViewState: CommonScreenViewState get() = topBar
}
