/*
 * Declares the view-model actions for ObnoNix; Load is the only one.
 */
package app.obnonix

import app.viewmodel.ViewModelAction

sealed class ObnoNixAction : ViewModelAction {
    object Load : ObnoNixAction()
}
