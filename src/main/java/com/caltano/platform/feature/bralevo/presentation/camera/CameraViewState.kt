package com.caltano.platform.feature.bralevo.presentation.camera

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyBottomSheetViewState
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState
import com.caltano.platform.ui.componentCore.SwiftlyIconButtonStackViewState
import com.caltano.platform.ui.componentCore.SwiftlyInstructionListViewState
import com.caltano.platform.ui.componentCore.ToastAlertViewState
import com.caltano.platform.ui.componentCore.camera.SwiftlyCameraActionButtonViewState
import com.caltano.platform.ui.componentCore.camera.SwiftlyCameraShutterButtonViewState
import com.caltano.platform.ui.componentCore.camera.SwiftlyCameraTipViewState
import com.caltano.platform.ui.componentCore.camera.SwiftlyGalleryThumbnailsViewState
import kotlinx.serialization.Serializable

/**
 * A CameraViewState encapsulates UI state required for Camera
 */
@Serializable
class CameraViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    val cameraShutterButton: SwiftlyCameraShutterButtonViewState?,
    val cameraActionButton: SwiftlyCameraActionButtonViewState?,
    val cameraButtonStack: SwiftlyIconButtonStackViewState,
    val cameraThumbnails: SwiftlyGalleryThumbnailsViewState?,
    val cameraBackButton: SwiftlyIconButtonStackViewState,
    val cameraTip: SwiftlyCameraTipViewState?,
    val cameraToastAlertViewState: ToastAlertViewState?,
    val cameraDiscardCaptureDialog: SwiftlyDialogViewState?,
    val cameraHelpSheetViewState: SwiftlyBottomSheetViewState?,
    val cameraHelpSheetContentViewState: SwiftlyInstructionListViewState?
) : ViewState
