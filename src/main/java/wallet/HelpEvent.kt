/*
 * Sealed view-model action with one case, a click on the top bar's help control.
 */
package wallet

import app.viewmodel.ViewModelAction

sealed class HelpEvent : ViewModelAction {
    data object OnTopBarHelpClicked : HelpEvent()
}
