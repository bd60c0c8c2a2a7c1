/*
 * Holds serializable state for a full-width image view: its source, its background, a skeleton
 * flag and an optional click callback whose function type is marked contextual, so serializing it
 * needs a contextual serializer supplied at runtime.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import com.caltano.platform.resources.images.SemanticImage

@Serializable
data class SwiftlyFullWidthImageViewState(
    override val id: String = "",
    val imageSource: SwiftlyImageSource,
    val background: SwiftlyImageBackground = SwiftlyImageBackground.Lightbox,
    val skeleton: Boolean = false,
    @Contextual val onClick: ((String) -> Unit)? = null,
) : ViewState {
    companion object {
        /**
         * Builds a skeleton placeholder with an empty id, the semantic product image and the
         * default Lightbox background.
         */
        fun createDefault() =
            SwiftlyFullWidthImageViewState(
                id = "",
                imageSource = SwiftlyImageSource.Semantic(SemanticImage.SwiftlyProductImage),
                skeleton = true,
            )
    }
}
