package rebatescomposite

import app.viewmodel.ModelState2
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState

/**
 * The rebates list composite's state: its own common state and the view state merged from its children,
 * which is the screen's common view state.
 */
data class RebatesListCompositeState(
    override val commonState: CommonState = CommonState(),
    override val childrenViewState: CommonViewState = CommonViewState(),
) : ModelState2 {
    val commonViewState: CommonViewState
        get() = childrenViewState

    override fun withCommonState(commonState: CommonState) = copy(commonState = commonState)

    override fun withStates(common: CommonState, childrenViewState: CommonViewState) =
        copy(commonState = common, childrenViewState = childrenViewState)
}
