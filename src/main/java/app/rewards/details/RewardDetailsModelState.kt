/*
 * Tracks the requested reward id, the loaded reward, and the activation's loading and error flags,
 * alongside the shared common state.
 */
package app.rewards.details

import com.caltano.platform.framework.mvi.CommonState
import app.rewards.Reward
import app.viewmodel.ModelState

data class RewardDetailsModelState(
    val rewardId: String?,
    val reward: Reward?,
    val isActivateLoading: Boolean,
    val isActivateError: Boolean,
    override val commonState: CommonState,
) : ModelState {
    /**
     * Copies with only the common state swapped, so the other fields carry over untouched.
     */
    override fun withCommonState(commonState: CommonState) = copy(commonState = commonState)

    companion object {
        /** Before the arguments: no reward id, nothing loaded, no activation running. */
        val Initial = RewardDetailsModelState(null, null, false, false, CommonState())
    }
}
