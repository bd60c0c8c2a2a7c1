/*
 * Holds the reward list screen's state: the shared common and child view states plus the list
 * type. The view model sets the list type from its arguments and reads it to build the top bar.
 */
package app.rewardlist

import app.viewmodel.ModelState2
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState

data class RewardListCompositeModelState(
    override val commonState: CommonState = CommonState(),
    override val childrenViewState: CommonViewState = CommonViewState(),
    val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
    val listType: RewardListArguments.ListType,
) :
    ModelState2 {

    /**
     * Replaces only the common and children view states and keeps the screen view state and list
     * type, so the list type survives these updates.
     */
    override fun withStates(
        common: CommonState,
        childrenViewState: CommonViewState
    ): RewardListCompositeModelState =
        copy(
            commonState = common,
            childrenViewState = childrenViewState
        )
}
