/*
 * Sealed, serializable set of widget actions: a help press and a sheet dismissal, neither carrying
 * data.
 */
package com.caltano.platform.ui.loyalty.challenges.widget.vertical

import app.viewmodel.ViewModelAction
import kotlinx.serialization.Serializable

@Serializable
sealed class ChallengesListWidgetCompositeIntent : ViewModelAction {

    data object OnHelpPressed : ChallengesListWidgetCompositeIntent()

    data object OnSheetDismissed : ChallengesListWidgetCompositeIntent()
}
