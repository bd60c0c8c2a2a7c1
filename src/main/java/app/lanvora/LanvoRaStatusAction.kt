/*
 * A sealed set of actions whose only member signals a status click.
 */
package app.lanvora

import app.viewmodel.ViewModelAction

sealed class LanvoRaStatusAction : ViewModelAction {
    data object OnLanvoRaStatusClicked : LanvoRaStatusAction()
}
