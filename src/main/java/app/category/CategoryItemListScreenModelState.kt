/*
 * Model state for the category list, holding the category being shown along with the shared common
 * and child view states.
 */
package app.category

import app.viewmodel.ModelState2
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState

data class CategoryItemListScreenModelState(
    override val commonState: CommonState = CommonState(),
    override val childrenViewState: CommonViewState = CommonViewState(),
    val categoryName: String = "",
    val categoryId: String = ""
) : ModelState2 {
    /**
     * Replaces only the two shared states through copy, so categoryName and categoryId, which
     * default to empty strings, are kept.
     */
    override fun withStates(common: CommonState, childrenViewState: CommonViewState) =
        copy(
            commonState = common,
            childrenViewState = childrenViewState,
        )
}
