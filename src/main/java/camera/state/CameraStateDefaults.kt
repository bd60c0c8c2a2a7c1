package camera.state

/**
 * The camera's first state: nothing captured, no tip, dialog or sheet, flash unknown until the
 * camera reports it. A new state each read, since captured images are kept in a mutable list.
 */
val CameraStateDefaults: CameraModelState
    get() = CameraModelState(
        flashLightState = FlashMode.Unsupported,
        isProcessingImage = false,
        shouldShowCameraTip = false,
        hasActivatedPreviously = false,
        shouldShowFinalImageAlert = false,
        shouldShowDiscardDialog = false,
        shouldShowHelpSheet = false,
        offerData = null,
    )
