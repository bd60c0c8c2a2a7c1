/*
 * Holds the reward details composite screen's common state and its children's view state. Each
 * with-method returns an altered copy and leaves the receiver unchanged.
 */
package app.rewards.details

import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState
import app.viewmodel.ModelState2

data class RewardDetailsCompositeModelState(
    override val commonState: CommonState = CommonState(),
    override val childrenViewState: CommonViewState = CommonViewState()
) : ModelState2 {
    override fun withCommonState(commonState: CommonState): RewardDetailsCompositeModelState = copy(commonState = commonState)

    /**
     * Replaces both parts in a single copy, so common and child state are updated together.
     */
    override fun withStates(common: CommonState, childrenViewState: CommonViewState): RewardDetailsCompositeModelState =
        copy(commonState = common, childrenViewState = childrenViewState)
}
