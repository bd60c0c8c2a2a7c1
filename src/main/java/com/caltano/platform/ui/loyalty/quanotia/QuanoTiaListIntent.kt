/*
 * ViewModelAction intents for the offer list. Only the redeemed-selection object is marked
 * serializable; the two click intents carry plain String ids.
 */
package com.caltano.platform.ui.loyalty.quanotia

import app.viewmodel.ViewModelAction
import kotlinx.serialization.Serializable

sealed class QuanoTiaListIntent: ViewModelAction {
    data class OnCpgOfferClicked(val offerId: String) : QuanoTiaListIntent()
    data class OnCpgOfferViewAllClicked(val id: String) : QuanoTiaListIntent()

    // Sent when the redeemed offers are selected
    @Serializable
    data object OnRedeemedQuanoTiaSelected : QuanoTiaListIntent()
}
