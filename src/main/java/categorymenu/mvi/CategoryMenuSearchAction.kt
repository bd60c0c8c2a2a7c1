/*
 * The menu's only internal intent, sent by the top bar's search icon.
 */
package categorymenu.mvi

import app.viewmodel.ViewModelAction

sealed class CategoryMenuSearchAction : ViewModelAction {
    data object OnUserPressedSearch : CategoryMenuSearchAction()
}
