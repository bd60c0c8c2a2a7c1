/*
 * Shows captured images in a swipeable gallery and lets the user delete one or submit them all.
 * Navigation arguments seed the preview paths and offer data through setArguments, and fetchData
 * reloads the previews from the original capture directory. Button presses in the built view state
 * become intents, and handleIntent acts on them against the two cache directories. Each change is
 * written back with updateState, and buildViewState maps the result to buttons and a position
 * indicator. Leaving the screen is always signalled through the OnBackPressed external event.
 */
package com.caltano.platform.feature.bralevo.presentation.gallery

import app.bralevo.cache.CameraCache
import action.CameraActionButtonMapper
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.SwiftlyIconButtonViewState
import dispatchers.SingleThreadDispatcher
import gallery.GalleryContract
import gallery.GalleryInitialState
import gallery.GalleryState
import app.capture.ImageProcessor
import app.outcome.Result2
import app.strings.StringProvider
import app.viewmodel.NavigationEvent
import app.viewmodel.ViewModelDependencies

internal class GalleryViewModel(
    singleThreadDispatcher: SingleThreadDispatcher,
    viewModelDependencies: ViewModelDependencies,
    private val imageProcessor: ImageProcessor,
    private val cameraCache: CameraCache,
) :
    DataLoadViewModel<GalleryArguments, GalleryState, GalleryIntent, GalleryViewState>(
        singleThreadDispatcher = singleThreadDispatcher,
        initialState = GalleryInitialState.initial,
        viewModelDependencies = viewModelDependencies,
    ),
    GalleryContract {

    /**
     * Kept so buildViewState can read the scan configuration and the string provider.
     */
    private val dependencies = viewModelDependencies
    private val stateHelper: StringProvider = viewModelDependencies.stringProvider

    override fun onIntent(intent: GalleryIntent) = sendIntent(intent)

    override fun onNavigationEvent(event: NavigationEvent) = navigate(event)

    /**
     * If this is a back-press reload and the original directory is empty, the back event is sent
     * and the state is left alone. Otherwise the preview list is replaced by the listed file
     * paths. The result is always Success.
     */
    override suspend fun fetchData(fromBackPress: Boolean): Result2<Unit> {
        val capturedImages = imageProcessor.listCachedFiles(cameraCache.originalDirectory)
        if (fromBackPress && capturedImages.isEmpty()) {
            sendExternalEvent(GalleryExternalEvent.OnBackPressed)
        } else {
            // add the captures from the capture folder to the state for display
            updateState {
                it.copy(previewImagePaths = capturedImages.map { it.path })
            }
        }
        return Result2.Success(Unit)
    }

    /**
     * Only the first start finds isSubmitting false and just sets it, since nothing in this class
     * clears it. Each later start finds it true and launches awaitInitialLoad instead.
     */
    override fun onStart() {
        super.onStart()
        val currentState = currentState()
        if (currentState.isSubmitting) {
            launch { awaitInitialLoad() }
        } else {
            updateState { it.copy(isSubmitting = true) }
        }
    }

    override suspend fun handleIntent(state: GalleryState, intent: GalleryIntent) {
        when (intent) {
            GalleryIntent.OnSubmitPressed -> {
                // collect all images in the submit folder
                val capturedImages = imageProcessor.listCachedFiles(cameraCache.uploadableDirectory)
                val capturedPaths = capturedImages.map { it.path }

                // get offer data from the navigation arguments
                val offerId = currentState().offerData
                sendExternalEvent(GalleryExternalEvent.DidPressSubmit(capturedPaths, offerId))
            }

            is GalleryIntent.OnDeletePressed -> {
                // A negative index is clamped to 0, so the first image is deleted.
                val imageIndex = maxOf(0, state.currentIndex)
                val imageToDeletePath = state.previewImagePaths[imageIndex]

                // process the image against the submit folder and move the result there
                val processedImagePath =
                    imageProcessor.findCachedPath(cameraCache.uploadableDirectory, imageToDeletePath)
                if (processedImagePath != null) {
                    imageProcessor.deleteMatchingFiles(cameraCache.uploadableDirectory, processedImagePath)
                }

                // and move it back to the capture folder
                imageProcessor.deleteMatchingFiles(cameraCache.originalDirectory, imageToDeletePath)

                // update the state to remove the image from the list
                val updatedPreviewImagePaths = currentState().previewImagePaths.filterIndexed { index, _ -> index != imageIndex }
                updateState {
                    it.copy(
                        previewImagePaths = updatedPreviewImagePaths,
                        // handle resetting index if we are deleting the last image
                        currentIndex = maxOf(0, imageIndex - 1),
                    )
                }

                // if no images left, go back
                if (updatedPreviewImagePaths.isEmpty()) {
                    sendExternalEvent(GalleryExternalEvent.OnBackPressed)
                }
            }

            is GalleryIntent.OnScrolledToItem -> {
                updateState { it.copy(currentIndex = intent.newIndex) }
            }
        }
    }

    override fun buildViewState(currentState: GalleryState): GalleryViewState {
        val state = CommonViewStateMapper.toCommonViewState(
            viewModel = this,
            currentState = currentState,
            stringProvider = stateHelper,
        )
        // The count limit from the scan configuration is passed with the current image count to
        // CameraActionButtonMapper to build the send button.
        val maxImageCount =
            dependencies.appConfigurationProvider.scanConfiguration.maxReceiptCaptures.value
        // The indicator is one-based, so currentIndex 0 with three images reads "1/3".
        return GalleryViewState(
            commonViewState = state,
            imagePreviewPaths = currentState.previewImagePaths,
            backButtonViewState = SwiftlyIconButtonViewState(
                icon = SemanticIcon.ArrowBack,
                isEnabled = true,
                onPress = ::onBackPress,
            ),
            deleteButtonViewState = if (currentState.previewImagePaths.isNotEmpty()) {
                SwiftlyIconButtonViewState(
                    icon = SemanticIcon.Delete,
                    isEnabled = true,
                    onPress = ::onDeletePress,
                )
            } else {
                null
            },
            sendActionButton = CameraActionButtonMapper.toActionButtonState(
                currentState.previewImagePaths.size,
                maxImageCount,
                processingImage = false,
                onClickListener = ::onSubmitPress,
                strings = dependencies.stringProvider,
                isHelpActive = false,
            ),
            imagePositionIndicator = "${currentState.currentIndex + 1}/${currentState.previewImagePaths.size}",
        )
    }

    /**
     * Navigation arguments overwrite the preview paths and offer data after the base class has
     * stored them.
     */
    override fun setArguments(args: GalleryArguments) {
        super.setArguments(args)
        updateState {
            it.copy(previewImagePaths = args.previewImagePaths, offerData = args.offerData)
        }
    }

    /**
     * Inactive, which the back button sends through onBackPress, is turned into the OnBackPressed
     * external event and is not passed to the base handler. Every other event goes to the base
     * class.
     */
    override suspend fun handleEvent(event: NavigationEvent) {
        when (event) {
            NavigationEvent.Inactive -> {
                sendExternalEvent(GalleryExternalEvent.OnBackPressed)
            }

            NavigationEvent.Active -> {
                super.handleEvent(event)
            }

            else -> {
                super.handleEvent(event)
            }
        }
    }

    /**
     * The press handlers only queue intents, so the work runs in handleIntent with the state
     * current at that time.
     */
    private fun onSubmitPress() {
        sendIntent(GalleryIntent.OnSubmitPressed)
    }

    private fun onDeletePress() {
        sendIntent(GalleryIntent.OnDeletePressed)
    }

    private fun onBackPress() {
        navigate(NavigationEvent.Inactive)
    }
}
