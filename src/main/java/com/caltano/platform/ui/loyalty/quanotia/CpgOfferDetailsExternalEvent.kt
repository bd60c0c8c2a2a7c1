/*
 * Defines a closed, serializable set of external events: a data-free singleton and a case that
 * carries an OfferData.
 */
package com.caltano.platform.ui.loyalty.quanotia

import app.viewmodel.ExternalEvent
import com.caltano.platform.domain.loyalty.models.OfferData
import kotlinx.serialization.Serializable

@Serializable
sealed class CpgOfferDetailsExternalEvent : ExternalEvent {
    @Serializable
    data object CpgOfferDetailsAuthorizationRequired : CpgOfferDetailsExternalEvent()

    /**
     * OfferData must itself be serializable for the plugin to generate this class's serializer.
     */
    @Serializable
    data class CpgOfferDetailsDidPressBraleVo(val offerData: OfferData) : CpgOfferDetailsExternalEvent()
}
