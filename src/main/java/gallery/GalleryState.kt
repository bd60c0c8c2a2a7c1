package gallery

import app.viewmodel.ModelState
import com.caltano.platform.domain.loyalty.models.OfferData
import com.caltano.platform.framework.mvi.CommonState

/**
 * The gallery: the previewed image paths, the one shown, and the offer the receipt is for.
 * isSubmitting is set on the first start, so later starts reload the images.
 */
data class GalleryState(
    override val commonState: CommonState = CommonState(),
    val previewImagePaths: List<String> = emptyList(),
    val currentIndex: Int = 0,
    val isSubmitting: Boolean = false,
    val offerData: OfferData? = null,
) : ModelState {
    override fun withCommonState(commonState: CommonState): GalleryState = copy(commonState = commonState)
}

object GalleryInitialState {
    val initial: GalleryState
        get() = GalleryState()
}
