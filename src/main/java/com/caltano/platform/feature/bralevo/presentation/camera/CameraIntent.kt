/*
 * Lists the events a camera screen can send as ViewModelAction values, from camera readiness and
 * capture through flash, help, gallery and modal choices; being sealed, each handler can match
 * every case exhaustively.
 */
package com.caltano.platform.feature.bralevo.presentation.camera

import app.viewmodel.ViewModelAction
import kotlinx.serialization.Serializable

@Serializable
sealed class CameraIntent : ViewModelAction {

    data object OnAnimationEnd : CameraIntent()

    data object OnCameraReady : CameraIntent()

    data object OnTakePicturePressed : CameraIntent()

    /**
     * Carries the captured picture's file name and its width and height.
     */
    data class OnPictureCaptured(
        val fileName: String,
        val width: Int,
        val height: Int,
    ) : CameraIntent()

    data object OnSubmitPressed : CameraIntent()

    /**
     * Reports whether the device's camera can use flash.
     */
    data class OnUpdateFlashSupport(val isSupported: Boolean) : CameraIntent()

    data object OnFlashLightPressed : CameraIntent()

    data object OnHelpPressed : CameraIntent()

    data object OnGalleryPressed : CameraIntent()

    data object OnSheetDismissed : CameraIntent()

    data object OnModalDiscardPressed : CameraIntent()

    data object OnModalCancelPressed : CameraIntent()
}
