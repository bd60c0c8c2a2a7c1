/*
 * Lists the user actions that the login view model handles in handleIntent.
 */
package app.login

import app.viewmodel.ViewModelAction

sealed class LoginAction : ViewModelAction {
    data object OnBackSelected : LoginAction()
    data object OnErrorAcknowledged : LoginAction()
    data object OnLoginSelected : LoginAction()
}
