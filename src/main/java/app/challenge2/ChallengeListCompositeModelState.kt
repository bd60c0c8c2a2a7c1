/*
 * Immutable model state made of common state and children view state; each with-method returns an
 * updated copy instead of changing this instance.
 */
package app.challenge2

import app.viewmodel.ModelState2
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState

data class ChallengeListCompositeModelState(
    override val commonState: CommonState = CommonState(),
    override val childrenViewState: CommonViewState = CommonViewState()
) : ModelState2 {
    override fun withCommonState(commonState: CommonState): ChallengeListCompositeModelState = copy(commonState = commonState)

    /**
     * Replaces both parts in a single copy call.
     */
    override fun withStates(
        common: CommonState,
        childrenViewState: CommonViewState
    ): ChallengeListCompositeModelState = copy(commonState = common, childrenViewState = childrenViewState)
}
