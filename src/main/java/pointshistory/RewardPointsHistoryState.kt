package pointshistory

import app.rewards.RewardPointsHistory
import app.viewmodel.ModelState
import com.caltano.platform.framework.mvi.CommonState

/** The points-history tabs, in the order they are shown; a tab's id is its ordinal. */
enum class RewardPointsTab { HISTORY, EXPIRATION }

/** The points-history screen's state: the loaded history (null until loaded) and the selected tab. */
data class RewardPointsHistoryState(
    override val commonState: CommonState = CommonState(),
    val history: RewardPointsHistory? = null,
    val tab: RewardPointsTab = RewardPointsTab.HISTORY,
) : ModelState {
    override fun withCommonState(commonState: CommonState): ModelState = copy(commonState = commonState)
}

val initialRewardPointsHistoryState = RewardPointsHistoryState()
