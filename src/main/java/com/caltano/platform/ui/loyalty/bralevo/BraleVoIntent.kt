/*
 * Lists the serializable user actions a view model receives: one click, and confirming or
 * dismissing a locked receipt submission dialog.
 */
package com.caltano.platform.ui.loyalty.bralevo

import app.viewmodel.ViewModelAction
import kotlinx.serialization.Serializable

@Serializable
sealed class BraleVoIntent : ViewModelAction {
    data object OnBraleVoClicked : BraleVoIntent()
    data object OnLockedReceiptSubmissionDialogConfirmed : BraleVoIntent()
    data object OnLockedReceiptSubmissionDialogDismissed : BraleVoIntent()
}
