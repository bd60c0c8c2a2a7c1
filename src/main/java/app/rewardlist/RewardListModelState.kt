/*
 * Holds the rewards-list screen's model state as an immutable data class implementing ModelState:
 * fetch and display modes, reward lists, points, list type and per-reward activation progress.
 */
package app.rewardlist

import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import app.loyalty.DataDisplayMode
import app.model.ShopperAccount
import app.rewards.Reward
import app.viewmodel.ModelState

data class RewardListModelState(
    override val commonState: CommonState,
    val wereArgsInitialised: Boolean,
    val dataFetchMode: RewardDataOrigin?,
    val dataDisplayMode: DataDisplayMode?,
    val hostModeHeadlineViewState: SwiftlyHeadlineViewState?,
    val observedRewards: List<Reward>,
    val rewards: List<Reward>,
    private val rewardsCount: Int,
    val points: Int,
    val listType: RewardListArguments.ListType,
    val activateErrorRewardIds: List<String>,
    val activatingLoadingRewardId: String?,
    val activationPendingConfirmationRewardId: String?,
    val shopperAccount: ShopperAccount?,
) : ModelState {

    /**
     * Changes only commonState and returns a new copy; every other field carries over, and the
     * receiver itself stays unchanged.
     */
    override fun withCommonState(commonState: CommonState): RewardListModelState {
        return copy(commonState = commonState)
    }
}
