/*
 * Serializable actions the transaction details screen sends its view model: the claim confirmation
 * dialog's proceed and cancel buttons, and taps on the file-claim and details rows.
 */
package com.caltano.platform.ui.cashback.transaction.details

import app.viewmodel.ViewModelAction
import kotlinx.serialization.Serializable

@Serializable
sealed class TransactionDetailsIntent : ViewModelAction {
    data object OnClaimConfirmationDialogProceedPressed : TransactionDetailsIntent()

    data object OnClaimConfirmationDialogCancelPressed : TransactionDetailsIntent()

    data object OnFileClaimRowClicked : TransactionDetailsIntent()

    data object OnDetailsRowClicked : TransactionDetailsIntent()
}
