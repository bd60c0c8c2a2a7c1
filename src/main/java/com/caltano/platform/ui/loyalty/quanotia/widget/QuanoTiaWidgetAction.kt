/*
 * Actions the widget's reducer handles: opening and dismissing the help sheet.
 */
package com.caltano.platform.ui.loyalty.quanotia.widget

import app.viewmodel.ViewModelAction

internal sealed class QuanoTiaWidgetAction : ViewModelAction {

    data object OnHelpPressed : QuanoTiaWidgetAction()
    data object OnSheetDismissed : QuanoTiaWidgetAction()
}
