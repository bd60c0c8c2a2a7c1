/*
 * Serializable sealed set of events the list composite widget sends outward: an offer selection
 * with its UPCs, or a redeemed-list selection.
 */
package com.caltano.platform.ui.loyalty.quanotia.widget

import app.viewmodel.ExternalEvent
import com.caltano.platform.domain.loyalty.models.OfferData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class QuanoTiaListCompositeWidgetExternalEvent: ExternalEvent {
    @Serializable
    @SerialName("QuanoTiaListCompositeWidgetDidSelectOffer")
    data class DidSelectOffer(val offerData: OfferData, val upcs: List<String>) : QuanoTiaListCompositeWidgetExternalEvent()

    @Serializable
    @SerialName("QuanoTiaListCompositeWidgetDidSelectRedeemedQuanoTia")
    data object DidSelectRedeemedQuanoTiaList : QuanoTiaListCompositeWidgetExternalEvent()
}
