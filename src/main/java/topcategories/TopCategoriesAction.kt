package topcategories

import app.viewmodel.ViewModelAction

/**
 * Actions that can be triggered by UI interactions.
 */
sealed class TopCategoriesAction : ViewModelAction {
    /**
     * Carries the tapped tile's id, matched against the id of each loaded category.
     */
    data class OnTopCategorySelected(val categoryId: String): TopCategoriesAction()
}
