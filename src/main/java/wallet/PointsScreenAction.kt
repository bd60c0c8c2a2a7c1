/*
 * Declares the single view-model action for a points chiclet click.
 */
package wallet

import app.viewmodel.ViewModelAction

internal sealed class PointsScreenAction : ViewModelAction {
    internal data object OnPointsChicletClicked : PointsScreenAction()
}
