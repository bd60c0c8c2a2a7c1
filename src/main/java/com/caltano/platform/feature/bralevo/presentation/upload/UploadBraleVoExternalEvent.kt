/*
 * Defines the closed set of serializable events that the receipt upload flow sends out as
 * ExternalEvent values. Each subtype fixes its own SerialName, so its encoded type tag stays the
 * same if the class is renamed.
 */
package com.caltano.platform.feature.bralevo.presentation.upload

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.viewmodel.ExternalEvent

@Serializable
sealed class UploadBraleVoExternalEvent : ExternalEvent {
    @Serializable
    @SerialName("UploadReceiptBackNavigation")
    data object UploadReceiptBackNavigation : UploadBraleVoExternalEvent()

    /**
     * The Boolean tells the receiver whether this navigation started from the gallery.
     */
    @Serializable
    @SerialName("UploadSuccessCtaGotItNavigation")
    data class UploadSuccessCtaGotItNavigation(val navigateFromGallery: Boolean) : UploadBraleVoExternalEvent()

    /**
     * galleryInStack is passed along with the redirect to the cashback wallet.
     */
    @Serializable
    @SerialName("UploadSuccessRedirectToCashbackWallet")
    data class UploadSuccessRedirectToCashbackWallet(val galleryInStack: Boolean) : UploadBraleVoExternalEvent()

    @Serializable
    @SerialName("UploadErrorCloseCtaNavigation")
    data class UploadErrorCloseCtaNavigation(val navigateFromGallery: Boolean) : UploadBraleVoExternalEvent()

    @Serializable
    @SerialName("DidPressSupportEmail")
    data class DidPressSupportEmail(val email: String, val subject: String, val body: String) :
        UploadBraleVoExternalEvent()

    /**
     * offerId is nullable, so this event can be sent without an offer.
     */
    @Serializable
    @SerialName("DidPressContactSupportFileClaim")
    data class DidPressContactSupportFileClaim(val offerId: String?) : UploadBraleVoExternalEvent()
}
