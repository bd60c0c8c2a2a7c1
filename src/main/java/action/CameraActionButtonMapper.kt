package action

import app.strings.StringProvider
import app.strings.StringResourceKey
import com.caltano.platform.ui.componentCore.camera.SwiftlyCameraActionButtonViewState

/**
 * The submit button of the camera and the gallery: hidden with no image or while the help sheet is
 * open, a skeleton while an image is processed.
 */
object CameraActionButtonMapper {
    fun toActionButtonState(
        totalImages: Int,
        maxCaptures: Int,
        onClickListener: () -> Unit,
        processingImage: Boolean,
        strings: StringProvider,
        isHelpActive: Boolean,
    ): SwiftlyCameraActionButtonViewState? {
        if (totalImages == 0 || isHelpActive) return null
        return SwiftlyCameraActionButtonViewState(
            primaryText = strings.getString(StringResourceKey.receipt_scan_submit_cta_primary_text),
            secondaryText = strings.getFormattedString(
                if (totalImages == 1) {
                    StringResourceKey.receipt_scan_submit_cta_secondary_text_single
                } else {
                    StringResourceKey.receipt_scan_submit_cta_secondary_text_double
                },
                totalImages,
                maxCaptures,
            ),
            isEnabled = !processingImage,
            isSkeleton = processingImage,
            onPress = onClickListener,
        )
    }
}
