/*
 * Holds the camera screen's state and implements ModelState2 so that the shared common and child
 * view states can be swapped while the camera fields stay as they are. capturedImages is a mutable
 * list, so a copy shares the same list instance.
 */
package camera.state

import app.capture.ImageCaptureData
import app.viewmodel.ModelState2
import com.caltano.platform.domain.loyalty.models.OfferData
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState

data class CameraModelState(
    override val commonState: CommonState = CommonState(),
    override val childrenViewState: CommonViewState = CommonViewState(),
    val flashLightState: FlashMode,
    val isProcessingImage: Boolean,
    val capturedImages: MutableList<ImageCaptureData> = mutableListOf(),
    val shouldShowCameraTip: Boolean,
    val hasActivatedPreviously: Boolean,
    val shouldShowFinalImageAlert: Boolean,
    val shouldShowDiscardDialog: Boolean,
    val shouldShowHelpSheet: Boolean,
    val offerData: OfferData?,
) : ModelState2 {
    /**
     * Narrows the inherited result by casting it, and the cast throws if that result is not a
     * CameraModelState.
     */
    override fun withCommonState(commonState: CommonState): CameraModelState = super.withCommonState(commonState) as CameraModelState

    override fun withChildrenViewState(state: CommonViewState): CameraModelState = super.withChildrenViewState(state) as CameraModelState

    /**
     * Replaces both shared states in one copy, and every camera field carries over, including the
     * capturedImages list reference.
     */
    override fun withStates(
        common: CommonState,
        childrenViewState: CommonViewState,
    ): CameraModelState = copy(commonState = common, childrenViewState = childrenViewState)
}
