/*
 * Builds the starting RewardListModelState: empty lists, zero count and points, null optional
 * fields and the available-rewards list type. Only the shopper account, which may be null, comes
 * from the constructor.
 */
package app.rewardlist

import com.caltano.platform.framework.mvi.CommonState
import app.model.ShopperAccount
import app.viewmodel.CashOutMethodsModelStateFactoryContract

internal data class RewardListModelStateFactory(private val shopperAccount: ShopperAccount?) : CashOutMethodsModelStateFactoryContract {
    override fun createInitialState(): RewardListModelState {
        // Each call returns a new state built with its own fresh CommonState, so repeated calls
        // never share one CommonState instance.
        return RewardListModelState(
            commonState = CommonState(),
            wereArgsInitialised = false,
            dataFetchMode = null,
            dataDisplayMode = null,
            hostModeHeadlineViewState = null,
            observedRewards = emptyList(),
            rewards = emptyList(),
            rewardsCount = 0,
            points = 0,
            listType = RewardListArguments.ListType.AvailableRewards,
            activateErrorRewardIds = emptyList(),
            activatingLoadingRewardId = null,
            activationPendingConfirmationRewardId = null,
            shopperAccount = shopperAccount,
        )
    }
}
