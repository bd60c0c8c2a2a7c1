package rebateswidget

import app.viewmodel.ModelState2
import app.viewmodel.ViewModelAction
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState

/**
 * The rebates widget's state: its own common state and the view state merged from its children, which is
 * the widget's rebates state.
 */
data class RebatesWidgetState(
    override val commonState: CommonState = CommonState(),
    override val childrenViewState: CommonViewState = CommonViewState(),
) : ModelState2 {
    val rebatesState: CommonViewState
        get() = childrenViewState

    override fun withCommonState(commonState: CommonState) = copy(commonState = commonState)

    override fun withStates(common: CommonState, childrenViewState: CommonViewState) =
        copy(commonState = common, childrenViewState = childrenViewState)
}

/**
 * The widget's own intents: it has none, its children take them.
 */
sealed class ViewModelEvent : ViewModelAction
