/*
 * Serializable ExternalEvent types for the offer list: two argument-free signals and one that
 * carries the pressed offer's data.
 */
package com.caltano.platform.ui.loyalty.quanotia

import app.viewmodel.ExternalEvent
import com.caltano.platform.domain.loyalty.models.OfferData
import kotlinx.serialization.Serializable

@Serializable
sealed class QuanoTiaListExternalEvent : ExternalEvent {

    @Serializable
    data object DidPressCpgOfferViewAllClicked : QuanoTiaListExternalEvent()

    @Serializable
    data object DidSelectRedeemedQuanoTia : QuanoTiaListExternalEvent()

    /**
     * Carries the whole OfferData, unlike the matching intent, which carries only a String id.
     */
    @Serializable
    data class DidPressCpgOffer(
        val offerData: OfferData
    ) : QuanoTiaListExternalEvent()
}
