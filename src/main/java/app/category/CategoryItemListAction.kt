/*
 * The only category-list action, raised when the user presses search.
 */
package app.category

import app.viewmodel.ViewModelAction

sealed class CategoryItemListAction : ViewModelAction {
    data object OnSearchPressed : CategoryItemListAction()
}
