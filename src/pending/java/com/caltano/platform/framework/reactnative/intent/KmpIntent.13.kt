package com.caltano.platform.framework.reactnative.intent

import kotlinx.serialization.Serializable

@Serializable
sealed class KmpIntent {
    @Serializable
    data class OnTabPressed(val id: Int) : KmpIntent()

    /**
     * Data objects carry no fields, only their type discriminator.
     */
    @Serializable
    data object OnTakePictureClicked : KmpIntent()

    @Serializable
    data object OnTermsAndConditionsLinkClicked : KmpIntent()

    @Serializable
    data class OnTextInputChanged(val input: String) : KmpIntent()

    @Serializable
    data class OnUpdateFlashSupport(val isSupported: Boolean) : KmpIntent()

    @Serializable
    data object OnUpdatePhoneNumberPressed : KmpIntent()

    @Serializable
    data object OnUploadErrorCloseButtonClicked : KmpIntent()

    @Serializable
    data object OnUploadSuccessCtaButtonClicked : KmpIntent()

    @Serializable
    data object OnViewAllClicked : KmpIntent()
}
