/*
 * Maps CameraModelState onto component view states for the close button, the flash and help
 * buttons, the shutter button and the gallery thumbnails, and wires the caller's callbacks into
 * each one. Each visibility flag from the caller becomes isSkeleton. The shutter and the
 * thumbnails return null while the help sheet is shown. isProcessingImage disables both of them,
 * and the shutter also checks the captured-image count against maxImages.
 */
package camera.state

import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.SwiftlyIconButtonStackViewState
import com.caltano.platform.ui.componentCore.SwiftlyIconButtonViewState
import com.caltano.platform.ui.componentCore.camera.SwiftlyCameraShutterButtonViewState
import com.caltano.platform.ui.componentCore.camera.SwiftlyGalleryThumbnailsViewState

fun CameraModelState.toCloseButtonState(isVisible: Boolean, onBackPressed: () -> Unit): SwiftlyIconButtonStackViewState {
    return SwiftlyIconButtonStackViewState(
        buttonStart = SwiftlyIconButtonViewState(icon = SemanticIcon.Xmark, isEnabled = true, onPress = onBackPressed),
        buttonMiddle = null,
        buttonEnd = null,
        isSkeleton = !isVisible
    )
}

fun CameraModelState.toFlashAndHelpButtons(
    isVisible: Boolean,
    onFlashLightPressed: () -> Unit,
    onHelpPressed: () -> Unit
): SwiftlyIconButtonStackViewState {
    // Off and Unsupported share the off icon, and because this when is used as a value it must
    // cover every FlashMode.
    val flashIcon = when (this.flashLightState) {
        FlashMode.On -> SemanticIcon.FlashOn
        FlashMode.Off,
        FlashMode.Unsupported -> SemanticIcon.FlashOff
    }

    // When flash is Unsupported, the button stays shown but is disabled.
    val flashCanBeCliked = this.flashLightState != FlashMode.Unsupported

    return SwiftlyIconButtonStackViewState(
        buttonStart = SwiftlyIconButtonViewState(
            icon = flashIcon,
            isEnabled = flashCanBeCliked,
            onPress = onFlashLightPressed
        ),
        buttonMiddle = SwiftlyIconButtonViewState(icon = SemanticIcon.Help, isEnabled = true, onPress = onHelpPressed),
        buttonEnd = null,
        isSkeleton = !isVisible
    )
}

fun CameraModelState.toShutterButtonState(
    isEnabled: Boolean,
    maxImages: Int,
    onTakePicturePressed: () -> Unit
): SwiftlyCameraShutterButtonViewState? {
    // The caller's isEnabled only drives the skeleton. Real enabling needs no processing in
    // progress and room for one more image. For example, with maxImages 5, four captured images
    // give 4 + 1 <= 5, which is enabled, and five give 6, which is disabled.
    val shutterButtonViewState = SwiftlyCameraShutterButtonViewState(
        isEnabled = if (this.isProcessingImage) false else this.capturedImages.size + 1 <= maxImages,
        isSkeleton = !isEnabled,
        onPress = onTakePicturePressed
    )

    // The state is built first and then dropped while the help sheet is shown.
    return if (this.shouldShowHelpSheet) null else shutterButtonViewState
}

fun CameraModelState.toGalleryThumbnailsState(
    onGalleryPressed: () -> Unit
): SwiftlyGalleryThumbnailsViewState? {
    val galleryThumbnailsViewState: SwiftlyGalleryThumbnailsViewState? = if (this.shouldShowHelpSheet) {
        null
    } else {
        if (this.capturedImages.isNotEmpty()) {
            when (capturedImages.size) {
                0 -> null

                // With one or two images, paths follow capture order, with the first image as the
                // lower one.
                1 ->
                    SwiftlyGalleryThumbnailsViewState.One(
                        lowerImagePath = this.capturedImages[0].path,
                        onPress = onGalleryPressed,
                        isEnabled = !this.isProcessingImage,
                    )

                2 ->
                    SwiftlyGalleryThumbnailsViewState.Two(
                        lowerImagePath = this.capturedImages[0].path,
                        higherImagePath = this.capturedImages[1].path,
                        onPress = onGalleryPressed,
                        isEnabled = !this.isProcessingImage,
                    )

                else -> {
                    // Searched from the end, so an equal earlier image is not picked up
                    val lastImageIndex = capturedImages.indexOfLast { it == capturedImages.last() }
                    // indexOfLast always matches at least the final element itself, so
                    // lastImageIndex is size - 1. With five images it is 4, and the thumbnails
                    // show indexes 2, 3 and 4, which are the newest three with the latest one on
                    // top.
                    SwiftlyGalleryThumbnailsViewState.Three(
                        lowerImagePath = this.capturedImages[lastImageIndex - 2].path,
                        middleImagePath = this.capturedImages[lastImageIndex - 1].path,
                        higherImagePath = this.capturedImages[lastImageIndex].path,
                        onPress = onGalleryPressed,
                        isEnabled = !this.isProcessingImage,
                    )
                }
            }
        } else {
            null
        }
    }

    return galleryThumbnailsViewState
}
