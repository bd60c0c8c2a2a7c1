/*
 * Serializable user actions for the camera permission screen, passed to its view model as
 * ViewModelAction values.
 */
package com.caltano.platform.feature.bralevo.presentation.permission

import app.viewmodel.ViewModelAction
import kotlinx.serialization.Serializable

/**
 * Each case is a data object because none carries a payload.
 */
@Serializable
sealed class CameraPermissionIntent : ViewModelAction {
    @Serializable
    data object OnPermissionRequest : CameraPermissionIntent()

    @Serializable
    data object OnDismissDialog : CameraPermissionIntent()

    @Serializable
    data object OnSystemPreferenceRequest : CameraPermissionIntent()
}
