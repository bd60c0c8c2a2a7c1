/*
 * Immutable state for the top categories screen: the requested category ids, the loaded
 * categories, the current home store id, and shared load state.
 */
package topcategories

import app.viewmodel.ModelState
import com.caltano.platform.framework.mvi.CommonState

data class TopCategoriesModelState(
    val categoryIds: List<String> = emptyList(),
    val topCategories: List<LibraryTaxonomy> = emptyList(),
    val storeId: String? = null,
    // ModelState Properties
    override val commonState: CommonState = CommonState()
) : ModelState {
    override fun withCommonState(commonState: CommonState): TopCategoriesModelState = copy(commonState = commonState)
}
