/*
 * Defines a closed set of serializable ExternalEvent types for BraleVo, so a when over
 * BraleVoExternalEvent can be exhaustive.
 */
package com.caltano.platform.ui.loyalty.bralevo

import app.viewmodel.ExternalEvent
import com.caltano.platform.domain.loyalty.models.OfferData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class BraleVoExternalEvent : ExternalEvent {

    @Serializable
    @SerialName("DidPressScanReceipt")
    data class DidPressScanReceipt(
        val offerData: OfferData?
    ) : BraleVoExternalEvent()

    @Serializable
    @SerialName("AuthorizationRequired")
    data object AuthorizationRequired: BraleVoExternalEvent()

    @Serializable
    @SerialName("DidPressContactSupport")
    data class DidPressContactSupport(
        val email: String,
        val subject: String,
        val body: String
    ) : BraleVoExternalEvent()

    /**
     * offerId is nullable, so this event can be built without an offer.
     */
    @Serializable
    @SerialName("DidPressBraleVoContactSupportFileClaim")
    data class DidPressBraleVoContactSupportFileClaim(
        val offerId: String?
    ) : BraleVoExternalEvent()
}
