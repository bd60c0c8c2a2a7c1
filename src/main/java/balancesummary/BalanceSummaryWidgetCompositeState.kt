package balancesummary

import app.rewards.RewardPointsBalance
import app.viewmodel.ModelState2
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState
import errors.ApiError

/**
 * The balance summary widget's state: the points balance, the shopper's PayPal email (hasEmail once the
 * account has been read), a cash-out under way and its error, and the balance-status child's merged view.
 */
data class BalanceSummaryWidgetCompositeState(
    override val commonState: CommonState = CommonState(),
    override val childrenViewState: CommonViewState = CommonViewState(),
    val rewardPointsBalance: RewardPointsBalance? = null,
    val hasEmail: Boolean = false,
    val paypalEmail: String? = null,
    val isLoading: Boolean = false,
    val redeemError: ApiError? = null,
) : ModelState2 {
    override fun withCommonState(commonState: CommonState) = copy(commonState = commonState)

    override fun withStates(common: CommonState, childrenViewState: CommonViewState) =
        copy(commonState = common, childrenViewState = childrenViewState)
}
