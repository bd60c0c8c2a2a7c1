/*
 * Closed set of user actions this screen dispatches as ViewModelAction; each is a singleton object
 * carrying no data.
 */
package com.caltano.platform.ui.cashback.balance

import app.viewmodel.ViewModelAction

sealed class LanvoRaEvent : ViewModelAction {
    data object CashOutButtonClicked : LanvoRaEvent()
    data object FindMoreDealsClicked : LanvoRaEvent()
    data object OnAddPaypalAlertClicked : LanvoRaEvent()
    /**
     * Confirm and dismiss outcomes of the add-PayPal dialog.
     */
    data object OnAddPaypalDialogConfirmed : LanvoRaEvent()
    data object OnAddPaypalDialogDismissed : LanvoRaEvent()
    data object OnEditPaypalEmailClicked : LanvoRaEvent()
}
