package phonekey

import app.viewmodel.ViewModelAction

/** What the phone key tile does: reload, open the phone dialog, close it, submit a number. */
sealed class PhoneKeyAction : ViewModelAction {
    data object RefreshAction : PhoneKeyAction()

    data object ShowEditDialogAction : PhoneKeyAction()

    data object ResetAction : PhoneKeyAction()

    data class SubmitAction(val phoneNumber: String) : PhoneKeyAction()
}
