/*
 * Immutable search screen state: the current query, which defaults to empty, stored next to the
 * shared common state and the children's view state.
 */
package app.search

import app.viewmodel.ModelState2
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState

data class SearchScreenModelState(
    override val commonState: CommonState = CommonState(),
    override val childrenViewState: CommonViewState = CommonViewState(),
    val searchQuery: String = ""
) : ModelState2 {

    /**
     * Replaces only the two shared states, so searchQuery carries over unchanged.
     */
    override fun withStates(common: CommonState, childrenViewState: CommonViewState): SearchScreenModelState {
        return copy(
            commonState = common,
            childrenViewState = childrenViewState
        )
    }
}
