package deals.categories

import app.viewmodel.ViewModelAction

/** What the categories bar is asked to do. */
sealed class DealsCategoriesViewModelIntent : ViewModelAction {
    data class CategorySelected(val categoryId: String) : DealsCategoriesViewModelIntent()
}
