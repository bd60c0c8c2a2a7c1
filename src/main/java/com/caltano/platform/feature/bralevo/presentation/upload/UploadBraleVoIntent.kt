package com.caltano.platform.feature.bralevo.presentation.upload

import app.viewmodel.ViewModelAction
import kotlinx.serialization.Serializable

/**
 * Class which defines an operator functions on un upload scanner reciept view model
 *
 */
@Serializable
sealed class UploadBraleVoIntent : ViewModelAction {
    /**
     * Object to denote upload error button clicked
     *
     */
    data object OnUploadErrorButtonClicked : UploadBraleVoIntent()

    /**
     * Object to denote on animation loaded
     *
     */
    data object OnAnimationLoaded : UploadBraleVoIntent()

    /**
     * Object to denote modal cancel press
     *
     */
    data object OnModalCancelPress : UploadBraleVoIntent()

    /**
     * Object to denote modal discard press
     *
     */
    data object OnModalDiscardPress : UploadBraleVoIntent()

    /**
     * Object to denote on support email clicked
     *
     */
    data object OnSupportEmailClicked : UploadBraleVoIntent()

    /**
     * Object to denote on upload success cta button clicked
     *
     */
    data object OnUploadSuccessCtaButtonClicked : UploadBraleVoIntent()

    /**
     * Object to denote upload error close button clicked
     */
    data object OnUploadErrorCloseButtonClicked : UploadBraleVoIntent()
}
