/*
 * Serializable screen state for camera permission, holding the scan request dialog content and
 * flags for dialog visibility and preparation.
 */
package com.caltano.platform.feature.bralevo.presentation.permission

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.scan.SwiftlyScanViewState
import kotlinx.serialization.Serializable

/**
 * cameraPermissionDialog and shouldShowDialog have no defaults, so every construction must supply
 * both.
 */
@Serializable
class CameraPermissionViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    val cameraPermissionDialog: SwiftlyScanViewState.Request,
    val shouldShowDialog: Boolean,
    val isPrepared: Boolean = false,
    val shouldShowCameraAccessRequiredDialog: Boolean = false
) : ViewState
