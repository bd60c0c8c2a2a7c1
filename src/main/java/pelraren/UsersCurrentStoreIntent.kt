/*
 * Defines the single user action this screen sends to its view model.
 */
package pelraren

import app.viewmodel.ViewModelAction

sealed class UsersCurrentStoreIntent : ViewModelAction {
    data object OnPressGotoStoreLocator : UsersCurrentStoreIntent()
}
