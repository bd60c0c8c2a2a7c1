package app.rebates

import app.viewmodel.ModelState2
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState

/**
 * State of the rebates list composite widget.
 * @property commonState shared state of the widget.
 * @property childrenViewState view state of the children widgets.
 */
data class RebatesListWidgetState(
    override val commonState: CommonState = CommonState(),
    override val childrenViewState: CommonViewState = CommonViewState(),
) : ModelState2 {

    /**
     * Replaces both shared parts at once. The class has no other fields to carry over.
     */
    fun copyWith(
        common: CommonState,
        childrenViewState: CommonViewState,
    ): RebatesListWidgetState = copy(commonState = common, childrenViewState = childrenViewState)

    override fun withCommonState(commonState: CommonState) = copy(commonState = commonState)

    override fun withStates(common: CommonState, childrenViewState: CommonViewState) = copyWith(common, childrenViewState)
}
