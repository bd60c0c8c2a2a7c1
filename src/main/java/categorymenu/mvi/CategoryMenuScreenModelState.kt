/*
 * Holds the category menu's screen model state, made up only of the shared common state and the
 * children's combined view state, with no menu-specific fields. Both with methods return copies,
 * so each update yields a new immutable instance.
 */
package categorymenu.mvi

import app.viewmodel.ModelState2
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState

data class CategoryMenuScreenModelState(
    override val commonState: CommonState = CommonState(),
    override val childrenViewState: CommonViewState = CommonViewState()
) : ModelState2 {
    override fun withCommonState(commonState: CommonState): CategoryMenuScreenModelState = copy(commonState = commonState)

    override fun withStates(
        common: CommonState,
        childrenViewState: CommonViewState
    ): CategoryMenuScreenModelState = copy(
        commonState = common,
        childrenViewState = childrenViewState
    )
}
