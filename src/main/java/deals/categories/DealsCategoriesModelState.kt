/*
 * Holds the deals categories screen's model: category names taken from deals, the selected id
 * (starting as "All") and any load error, plus the shared common state.
 */
package deals.categories

import errors.ApiError
import app.viewmodel.ModelState
import com.caltano.platform.framework.mvi.CommonState

data class DealsCategoriesModelState(
    override val commonState: CommonState = CommonState(),
    val categories: List<String> = emptyList(),
    val selectedCategoryId: String? = "All",
    val loadingError: ApiError? = null
) : ModelState {

    override fun withCommonState(commonState: CommonState): DealsCategoriesModelState {
        // Swapping in a new common state also clears loadingError.
        return copy(commonState = commonState, loadingError = null)
    }
}
