package app.rebates

import app.viewmodel.ModelState2
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState

/**
 * State of the rebates list composite widget.
 * @property commonState shared state of the widget.
 * @property childrenViewState view state of the children widgets.
 */
internal data class RebatesListCompositeWidgetModelState(
    override val commonState: CommonState = CommonState(),
    override val childrenViewState: CommonViewState = CommonViewState(),
) : ModelState2 {

    /**
     * Replaces both shared parts at once. The class has no other fields to carry over.
     */
    override fun copyWith(
        common: CommonState,
        childrenViewState: CommonViewState,
    ): RebatesListCompositeWidgetModelState = copy(commonState = common, childrenViewState = childrenViewState)
}
