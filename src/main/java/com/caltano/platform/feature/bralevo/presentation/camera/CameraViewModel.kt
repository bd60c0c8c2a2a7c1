/*
 * Runs a photo-capture screen that keeps captured images in three cache directories (scan,
 * original, uploadable) and hands the upload-ready file paths to the surrounding flow. Taps in the
 * rendered view state call private handlers that send intents, and handleIntent turns each intent
 * into copy-based reducer updates on CameraModelState and external events for capture, upload,
 * preview and back. A captured file is stored from the scan directory into the original directory,
 * prepared into the uploadable directory, and only then added to capturedImages. Back navigation
 * opens a discard dialog while images exist, and buildViewState maps the state, the capture limit
 * and strings into CameraViewState.
 */
package com.caltano.platform.feature.bralevo.presentation.camera

import action.CameraActionButtonMapper
import app.analytics.events.BraleVoPhotoCapturedEvent
import app.analytics.events.BraleVoPhotoDiscardCancelationEvent
import app.analytics.events.BraleVoPhotoDiscardConfirmationEvent
import app.analytics.events.BraleVoPhotoOpenEvent
import app.bralevo.cache.CameraCache
import camera.state.CameraContract
import camera.state.CameraModelState
import camera.state.CameraStateDefaults
import camera.state.toCloseButtonState
import camera.state.toFlashAndHelpButtons
import camera.state.toGalleryThumbnailsState
import camera.state.toShutterButtonState
import camera.state.FlashMode
import app.capture.ImageCaptureData
import app.capture.ImageProcessor
import com.caltano.platform.feature.bralevo.presentation.permission.CameraPermissionArguments
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.DialogAction
import com.caltano.platform.ui.componentCore.ModalButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyBottomSheetViewState
import com.caltano.platform.ui.componentCore.SwiftlyCloseButtonType
import com.caltano.platform.ui.componentCore.SwiftlyCloseButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState
import com.caltano.platform.ui.componentCore.SwiftlyInstructionListViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.ToastAlertViewState
import com.caltano.platform.ui.componentCore.camera.SwiftlyCameraTipViewState
import app.composite.CompositeViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import app.core.logger
import app.outcome.Result2
import app.camera.ScreenState as CameraPermissionState
import app.strings.StringResourceKey
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.NavigationEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelDependencies

/**
 * Composite view model whose only child is the camera permission view model, so createChildArgs
 * has to answer for that one key.
 */
class CameraViewModel(
    singleThreadDispatcher: CoroutineDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    val cameraPermissionViewModel: CameraPermissionState,
    val imageProcessor: ImageProcessor,
    val cameraCache: CameraCache
) : CompositeViewModel<CameraArguments, CameraModelState, CameraIntent, CameraViewState>(
    children = listOf(cameraPermissionViewModel),
    singleThreadDispatcher = singleThreadDispatcher,
    viewModelDependencies = viewModelDependencies,
    initialState = CameraStateDefaults
), CameraContract {

    // ================================ Intent Dispatcher Helpers ================================

    override val permissionState: CameraPermissionState get() = cameraPermissionViewModel
    /**
     * Goes through setArguments, so the opening call also stores offerData and logs the open
     * event.
     */
    override fun loadInitialValues(arguments: CameraArguments) = setArguments(arguments)
    override fun onIntent(intent: CameraIntent) = sendIntent(intent)
    override fun onNavigationEvent(event: NavigationEvent) = navigate(event)
    /**
     * Runs a reducer extension against the latest state inside updateState, which lets every
     * private reducer below be a plain copy of the state.
     */
    private fun applyStateUpdate(update: CameraModelState.() -> CameraModelState) = updateState { it.update() }

    /**
     * Goes through navigation instead of an intent, so handleEvent(NavigationEvent) decides
     * between showing the discard dialog and leaving the screen.
     */
    private fun onBackPressed() = navigate(NavigationEvent.Back)
    private fun onTakePicturePressed() = sendIntent(CameraIntent.OnTakePicturePressed)
    private fun onSubmitPressed() = sendIntent(CameraIntent.OnSubmitPressed)
    private fun onGalleryPressed() = sendIntent(CameraIntent.OnGalleryPressed)
    private fun onHelpPressed() = sendIntent(CameraIntent.OnHelpPressed)
    private fun onSheetDismissed() = sendIntent(CameraIntent.OnSheetDismissed)
    private fun onFlashLightPressed() = sendIntent(CameraIntent.OnFlashLightPressed)

    /**
     * Bound to the confirmation button of the discard dialog.
     */
    private fun onModalDiscardPressed() {
        sendIntent(CameraIntent.OnModalDiscardPressed)
    }

    /**
     * Bound to both the cancel button and the dismiss callback of the discard dialog, so either
     * one only hides it.
     */
    private fun onModalCancelPressed() {
        sendIntent(CameraIntent.OnModalCancelPressed)
    }

    // ================================ Setup and Initialization ================================

    override suspend fun fetchData(forceClear: Boolean): Result2<Unit> {
        // The work is launched and Success is returned at once, so the result never reports
        // whether listing worked; failures are only logged.
        launchTask {
            try {
                // With forceClear false the scan directory is deleted before listing; callers pass
                // hasActivatedPreviously, so once that flag is set the scan directory is kept.
                if (!forceClear) imageProcessor.deleteFile(cameraCache.scanDirectory)
                val readFiles = imageProcessor.listCachedFiles(cameraCache.originalDirectory)
                // The listing of the original directory replaces the whole capturedImages list
                // rather than adding to it.
                applyStateUpdate { appendCameraFiles(readFiles) }
            } catch (exception: Exception) {
                logger.e("Failed to get existing camera files", exception)
            }
        }
        return Result2.Success(Unit)
    }

    // ================================ Reducers ================================

    override suspend fun handleIntent(
        state: CameraModelState,
        intent: CameraIntent
    ) {
        // state is the snapshot passed with the intent, while currentState() reads the latest
        // state after any update made in the same branch.
        when (intent) {
            is CameraIntent.OnTakePicturePressed -> {
                // isProcessingImage feeds the action button mapper and stays set until
                // OnAnimationEnd clears it.
                applyStateUpdate { setLoading() }
                sendExternalEvent(CameraExternalEvent.DidPressTakePicture)
            }

            is CameraIntent.OnPictureCaptured -> {
                viewModelDependencies.logger.logEvent(BraleVoPhotoCapturedEvent.INSTANCE)
                // A null result skips the moved-image event and the upload preparation, but the
                // limit check below still runs.
                val imagePath = saveCapturedImage(intent.fileName, intent.width, intent.height)
                if (imagePath != null) {
                    sendExternalEvent(CameraExternalEvent.OnImageMoved(imagePath.path))
                    processCapturedImage(imagePath)
                }
                // The check uses equality, so with a configured maximum of 5 the alert fires only
                // on the call where the fifth image was appended; a failed preparation leaves the
                // count unchanged and no alert follows.
                if (currentState().capturedImages.size == viewModelDependencies.appConfigurationProvider
                    .scanConfiguration.maxReceiptCaptures.value
                ) {
                    applyStateUpdate { setCaptureLimitReached() }
                    launchTask {
                        // The limit alert stays visible for 3 seconds before being cleared.
                        delay(3_000)
                        applyStateUpdate { clearCaptureLimit() }
                    }
                }
            }

            is CameraIntent.OnAnimationEnd -> applyStateUpdate { clearLoading() }

            is CameraIntent.OnSubmitPressed -> {
                // The upload list comes from a directory listing of the uploadable directory, not
                // from capturedImages in state.
                val model = imageProcessor.listCachedFiles(dir = cameraCache.uploadableDirectory)
                val images = model.map {
                    it.path
                }
                sendExternalEvent(CameraExternalEvent.DidPressUpload(images, currentState().offerData))
                // Cleared only after the upload event is sent, so the event carries the paths
                // listed above.
                applyStateUpdate { clearCapturedImages() }
            }

            is CameraIntent.OnGalleryPressed -> {
                // The preview uses the in-state list, which holds only images whose upload
                // preparation succeeded.
                val images = state.capturedImages.map {
                    it.path
                }
                sendExternalEvent(CameraExternalEvent.DidPressPreview(images, currentState().offerData))
            }

            is CameraIntent.OnUpdateFlashSupport -> {
                // applyFlashMode casts the intent, so it is only called from this branch.
                applyStateUpdate { applyFlashMode(intent) }
            }

            is CameraIntent.OnCameraReady -> {
                // Clear any existing images on start
                fetchData(state.hasActivatedPreviously)
                // show tip on start of camera
                applyStateUpdate { showToast() }
                // hide this tip afterwards
                launchTask {
                    // The start tip stays visible for 3 seconds.
                    delay(3_000)
                    applyStateUpdate { hideToast() }
                }
            }

            // hides the visible discard dialog
            CameraIntent.OnModalCancelPressed -> {
                // Logs the cancellation and hides the dialog; no files are touched.
                viewModelDependencies.logger.logEvent(BraleVoPhotoDiscardCancelationEvent.INSTANCE)
                applyStateUpdate { clearError() }
            }

            CameraIntent.OnModalDiscardPressed -> {
                viewModelDependencies.logger.logEvent(BraleVoPhotoDiscardConfirmationEvent.INSTANCE)
                // Only the scan directory is deleted here; the original and uploadable directories
                // are left in place.
                imageProcessor.deleteFile(cameraCache.scanDirectory)
                // we emit the event only for the flow.
                // The actual discard is handled by the event coming back from the flow.
                sendExternalEvent(CameraExternalEvent.CameraDidPressBack)
            }

            CameraIntent.OnFlashLightPressed -> {
                // The toggle reads the flash mode from the dispatch snapshot, not from the state
                // inside updateState.
                applyStateUpdate { applyPreviewConfig(state) }
            }

            CameraIntent.OnHelpPressed -> applyStateUpdate { setHelpVisible() }

            CameraIntent.OnSheetDismissed -> applyStateUpdate { hideHelp() }
        }
    }

    /**
     * The base arguments are set first, then offerData is copied into state for the upload and
     * preview events, then the open event is logged.
     */
    override fun setArguments(args: CameraArguments) {
        super.setArguments(args)
        applyStateUpdate { applyArguments(args) }
        viewModelDependencies.logger.logEvent(BraleVoPhotoOpenEvent.INSTANCE)
    }

    override suspend fun handleEvent(navigationEvent: NavigationEvent) {
        if (navigationEvent == NavigationEvent.Back) {
            // ask for confirmation before discarding captured images
            if (currentState().capturedImages.isNotEmpty()) {
                // Despite its name, setCameraReady sets shouldShowDiscardDialog, which makes
                // buildViewState emit the discard dialog.
                applyStateUpdate { setCameraReady() }
            } else {
                sendExternalEvent(CameraExternalEvent.CameraDidPressBack)
            }
            return
        }
        // Any navigation event other than Back falls through to the base handling.
        super.handleEvent(navigationEvent)
    }

    // ================================ Core Logic ================================

    private suspend fun saveCapturedImage(
        name: String,
        width: Int,
        height: Int
    ): ImageCaptureData? {
        logger.d { "Cache Path: ${cameraCache.scanDirectory}" }
        // Stores the file described by name and size from the scan directory into the original
        // directory with move set, and returns the processor's ImageCaptureData or null.
        return imageProcessor.storeProcessedFile(
            cacheDir = cameraCache.scanDirectory, outputDir = cameraCache.originalDirectory, data =
                ImageCaptureData(name, width, height), move = true
        )
    }

    // compresses the captured image and adds it to the captured images when that succeeds.
    private suspend fun processCapturedImage(attribute: ImageCaptureData) {
        logger.d { "handlePicture: ${attribute.path}" }
        // Prepares the stored file into the uploadable directory with a 1.0 MB target; a non-null
        // result adds the original attribute, not the prepared result, to capturedImages.
        imageProcessor.prepareFileForUpload(
            data = attribute, targetMb = 1.0,
            cacheDir = cameraCache.originalDirectory,
            outputDir = cameraCache.uploadableDirectory
        )?.let {
            applyStateUpdate { appendCapturedImage(attribute) }
        } ?: logger.d { "Image failed to process" }
    }

    // ================================ UI Support ================================
    companion object {}

    /**
     * Declared after the constructor properties it reads, so viewModelDependencies is already set
     * when this initializer runs.
     */
    private val resources = viewModelDependencies.stringProvider

    /**
     * External events from the child are only logged and never change state.
     */
    override fun handleEvent(externalEvent: ExternalEvent) {
        logger.d { "Camera VM handleChildExternalEvent: $externalEvent" }
    }

    override fun createChildArgs(
        child: ChildKey,
        args: ScreenArguments
    ): ScreenArguments {
        // Any other child key throws, so adding a child also needs a branch here.
        if (child == cameraPermissionViewModel) {
            return CameraPermissionArguments()
        } else {
            throw IllegalArgumentException("Unknown child $child")
        }
    }

    override fun onStart() {
        super.onStart()
        // On a first start the flag is set; on later starts the launched task only waits for the
        // initial load.
        if (currentState().hasActivatedPreviously) {
            launchTask {
                awaitInitialLoad()
            }
        } else {
            // Despite its name, clearModalDialog sets hasActivatedPreviously, so every later
            // OnCameraReady passes true to fetchData and keeps the scan directory.
            applyStateUpdate { clearModalDialog() }
        }
    }

    // ================================ View Mapping ================================

    override fun buildViewState(currentState: CameraModelState): CameraViewState {
        val commonViewState = CommonViewStateMapper.toCommonViewState(this, currentState, resources)
        // The screen counts as ready while data is Initialized or Loading; this enables the
        // shutter and shows the flash and help buttons and the close button.
        val isReady = currentState.commonState.dataLoadState is LoadState.Initialized ||
                currentState.commonState.dataLoadState is LoadState.Loading
        // The configured capture limit is shared by the shutter, the action button and the toast
        // title, so all three use the same number.
        val maxReceiptCaptures = viewModelDependencies.appConfigurationProvider
            .scanConfiguration.maxReceiptCaptures.value
        val strings = viewModelDependencies.stringProvider
        // Each optional element is built every time and turned into null by takeIf when its state
        // flag is false.
        return CameraViewState(
            commonViewState = commonViewState,
            cameraShutterButton = currentState.toShutterButtonState(
                isEnabled = isReady,
                maxImages = maxReceiptCaptures,
                onTakePicturePressed = ::onTakePicturePressed
            ),
            cameraActionButton = CameraActionButtonMapper.toActionButtonState(
                totalImages = currentState.capturedImages.size,
                maxCaptures = maxReceiptCaptures,
                onClickListener = ::onSubmitPressed,
                processingImage = currentState.isProcessingImage,
                strings = strings, isHelpActive = currentState.shouldShowHelpSheet
            ),
            cameraButtonStack = currentState.toFlashAndHelpButtons(
                isVisible = isReady,
                onFlashLightPressed = ::onFlashLightPressed, onHelpPressed = ::onHelpPressed
            ),
            cameraThumbnails = currentState.toGalleryThumbnailsState(
                onGalleryPressed = ::onGalleryPressed
            ),
            cameraBackButton = currentState.toCloseButtonState(isReady, ::onBackPressed),
            cameraTip = strings.getString(StringResourceKey.receipt_scan_camera_tip_label)
                .let { SwiftlyCameraTipViewState(text = it) }.takeIf { currentState.shouldShowCameraTip },
            cameraToastAlertViewState = ToastAlertViewState.Error(
                title = strings.getFormattedString(
                    StringResourceKey.receipt_scan_camera_toast_title,
                    maxReceiptCaptures
                ),
                subtitle = strings.getString(StringResourceKey.receipt_scan_camera_toast_subtitle)
            ).takeIf { currentState.shouldShowFinalImageAlert },
            cameraDiscardCaptureDialog = SwiftlyDialogViewState.ModalNoIcon(
                title = strings.getString(StringResourceKey.receipt_scan_camera_discard_dialog_title),
                description = strings.getPluralFormatted(
                    StringResourceKey.receipt_scan_camera_discard_dialog_description,
                    currentState.capturedImages.size,
                    currentState.capturedImages.size
                ),
                buttons = listOf(
                    ModalButtonViewState(actionLabel = strings.getString(StringResourceKey.receipt_scan_camera_discard_dialog_negative_cta),
                    role = DialogAction.CANCEL, onClick = ::onModalCancelPressed),
                    ModalButtonViewState(actionLabel = strings.getString(StringResourceKey.receipt_scan_camera_discard_dialog_positive_cta),
                    role = DialogAction.CONFIRMATION, onClick = ::onModalDiscardPressed)
                ),
                onDismiss = ::onModalCancelPressed
            ).takeIf { currentState.shouldShowDiscardDialog },
            cameraHelpSheetViewState = SwiftlyBottomSheetViewState(
                id = "",
                title = strings.getString(StringResourceKey.receipt_scan_camera_help_title),
                closeButton = SwiftlyCloseButtonViewState(
                    buttonType = SwiftlyCloseButtonType.OnLight,
                    clickAction = ::onSheetDismissed
                ),
                onDismissRequest = ::onSheetDismissed
            ).takeIf { currentState.shouldShowHelpSheet },
            cameraHelpSheetContentViewState = SwiftlyInstructionListViewState.Four(
                lineOne = SwiftlyRowViewState.Simple(
                    icon = SemanticIcon.Sun,
                    iconTint = SemanticColor.LayoutOnSurface,
                    labelText = strings.getString(StringResourceKey.receipt_scan_camera_help_label_1),
                    showDivider = false,
                    tapAction = { }
                ),
                lineTwo = SwiftlyRowViewState.Simple(
                    icon = SemanticIcon.ZoomOut,
                    iconTint = SemanticColor.LayoutOnSurface,
                    labelText = strings.getString(StringResourceKey.receipt_scan_camera_help_label_2),
                    showDivider = false,
                    tapAction = { }
                ),
                lineThree = SwiftlyRowViewState.Simple(
                    icon = SemanticIcon.ViewFinder,
                    iconTint = SemanticColor.LayoutOnSurface,
                    labelText = strings.getString(StringResourceKey.receipt_scan_camera_help_label_3),
                    showDivider = false,
                    tapAction = { }
                ),
                lineFour = SwiftlyRowViewState.Simple(
                    icon = SemanticIcon.CashBack,
                    iconTint = SemanticColor.LayoutOnSurface,
                    labelText = strings.getString(StringResourceKey.receipt_scan_camera_help_label_4),
                    showDivider = false,
                    tapAction = { }
                )
            ).takeIf { currentState.shouldShowHelpSheet }
        )
    }

    // ================================ Private Reducers ================================

    private fun CameraModelState.setCaptureLimitReached(): CameraModelState =
        copy(shouldShowFinalImageAlert = true)

    /**
     * Hides the capture-limit alert; it is scheduled 3 seconds after setCaptureLimitReached.
     */
    private fun CameraModelState.clearCaptureLimit(): CameraModelState =
        copy(shouldShowFinalImageAlert = false)

    /**
     * Shows the discard dialog; used for Back while images exist.
     */
    private fun CameraModelState.setCameraReady(): CameraModelState =
        copy(shouldShowDiscardDialog = true)

    /**
     * Hides the discard dialog; used by both cancel and dismiss.
     */
    private fun CameraModelState.clearError(): CameraModelState =
        copy(shouldShowDiscardDialog = false)

    /**
     * Shows the start tip, which buildViewState maps to cameraTip.
     */
    private fun CameraModelState.showToast(): CameraModelState =
        copy(shouldShowCameraTip = true)

    private fun CameraModelState.hideToast(): CameraModelState =
        copy(shouldShowCameraTip = false)

    /**
     * Shows the help sheet; the action button mapper also receives this flag as isHelpActive.
     */
    private fun CameraModelState.setHelpVisible(): CameraModelState =
        copy(shouldShowHelpSheet = true)

    private fun CameraModelState.hideHelp(): CameraModelState =
        copy(shouldShowHelpSheet = false)

    // ================================ Reducer methods ================================
    private fun CameraModelState.applyFlashMode(action: CameraIntent): CameraModelState {
        // A supported flash starts at Off and an unsupported one is marked Unsupported; a
        // different intent type here would fail the cast.
        return copy(
            flashLightState = if ((action as CameraIntent.OnUpdateFlashSupport).isSupported)
                FlashMode.Off else FlashMode.Unsupported
        )
    }

    /**
     * Only offerData is taken from the arguments; it is later attached to upload and preview
     * events.
     */
    private fun CameraModelState.applyArguments(args: CameraArguments): CameraModelState = copy(
        offerData = args.offerData
    )

    private fun CameraModelState.setLoading(): CameraModelState = copy(isProcessingImage = true)
    private fun CameraModelState.clearLoading(): CameraModelState = copy(isProcessingImage = false)

    /**
     * Replaces capturedImages with a new mutable copy of the listing, so the incoming list is not
     * shared with state.
     */
    private fun CameraModelState.appendCameraFiles(files: List<ImageCaptureData>): CameraModelState =
        copy(capturedImages = files.toMutableList())

    /**
     * A fresh empty list, so no earlier list instance stays referenced from state.
     */
    private fun CameraModelState.clearCapturedImages(): CameraModelState =
        copy(capturedImages = mutableListOf())

    /**
     * Builds a new list with the image at the end instead of changing the existing one, so earlier
     * state snapshots keep their contents.
     */
    private fun CameraModelState.appendCapturedImage(image: ImageCaptureData): CameraModelState =
        copy(capturedImages = (capturedImages + image).toMutableList())

    private fun CameraModelState.clearModalDialog(): CameraModelState =
        copy(hasActivatedPreviously = true)

    /**
     * Toggles the flash mode taken from the given state, not from the receiver.
     */
    private fun CameraModelState.applyPreviewConfig(captured: CameraModelState): CameraModelState =
        copy(flashLightState = captured.flashLightState.toggle())
}
