/*
 * Immutable model state that pairs a common state with its children's view state, both defaulting
 * to fresh instances. Each update returns a copy and leaves this object unchanged.
 */
package challenge

import app.viewmodel.ModelState2
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState

data class ChallengeDetailsCompositeModelState(
	override val commonState: CommonState = CommonState(),
	override val childrenViewState: CommonViewState = CommonViewState()
) : ModelState2 {
	override fun withCommonState(commonState: CommonState): ChallengeDetailsCompositeModelState = copy(commonState = commonState)

	/**
	 * Replaces both parts in a single copy, so no half-updated state is ever created.
	 */
	override fun withStates(common: CommonState, childrenViewState: CommonViewState): ChallengeDetailsCompositeModelState {
		return copy(commonState = common, childrenViewState = childrenViewState)
	}
}
