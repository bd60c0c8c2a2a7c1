/*
 * Carries what the categories screen renders: common view state, the full category list, and the
 * resolved selected category or null.
 */
package deals.categories

import app.viewmodel.ViewState
import category.DealCategory2
import com.caltano.platform.framework.mvi.CommonViewState

data class DealsCategoriesViewState(
    override val commonViewState: CommonViewState,
    val categories: List<DealCategory2>,
    val selectedCategoryUI: DealCategory2?
) : ViewState
