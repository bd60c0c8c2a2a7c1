package app.rewards.details

import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState
import app.viewmodel.ModelState2

data class RewardDetailsCompositeModelState(
    override val commonState: CommonState = CommonState(),
    override val childrenViewState: CommonViewState = CommonViewState()
) : ModelState2<RewardDetailsCompositeModelState> {
    /**
     * Both fields are replaced in a new copy; the receiver is left unchanged.
     */
    override fun update(common: CommonState, childrenViewState: CommonViewState): RewardDetailsCompositeModelState =
        copy(commonState = common, childrenViewState = childrenViewState)
}
