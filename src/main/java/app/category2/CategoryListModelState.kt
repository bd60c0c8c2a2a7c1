/*
 * Immutable screen state holding the loaded leaf categories, the home store id they are fetched
 * for, and common state; withCommonState returns a copy.
 */
package app.category2

import app.viewmodel.ModelState
import com.caltano.platform.framework.mvi.CommonState

data class CategoryListModelState(
    val productCategories: List<ProductCategoryLeaf> = emptyList(),
    val storeId: String? = null,
    override val commonState: CommonState = CommonState(),
) : ModelState {
    override fun withCommonState(commonState: CommonState): CategoryListModelState {
        return copy(commonState = commonState)
    }
}
