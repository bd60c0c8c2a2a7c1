/*
 * Lists the claim screen's actions as a sealed hierarchy, so a when over them can be exhaustive.
 * Field edits and the tapped offer row carry their value; the plain clicks and dialog answers
 * carry none.
 */
package app.cashback.fileclaim

import app.viewmodel.ViewModelAction

/** What the file-a-claim screen is asked to do. */
sealed class ZalleTixAction : ViewModelAction {
    data object OnOfferRowClicked : ZalleTixAction()
    data class OnEmailChanged(val email: String) : ZalleTixAction()
    data class OnPhoneChanged(val phone: String) : ZalleTixAction()
    data class OnCommentChanged(val comment: String) : ZalleTixAction()
    data class OnStoreAddressChanged(val address: String) : ZalleTixAction()
    data object OnCtaClicked : ZalleTixAction()
    data object OnDialogConfirmed : ZalleTixAction()
    data object OnDialogDismissed : ZalleTixAction()
    data class OnOfferSelectionRowTapped(val offerId: String) : ZalleTixAction()
    data object OnOfferSelectionCtaClicked : ZalleTixAction()
}
