/*
 * Serializable view state for an image source, with a Lightbox background, skeleton off and no
 * click callback by default.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
public data class SwiftlyFittedImageViewState(
        override val id: String = "",

        val imageSource: SwiftlyImageSource,
        val background: SwiftlyImageBackground = SwiftlyImageBackground.Lightbox,

        val skeleton: Boolean = false,

        @Contextual
        val onClick: ((String) -> Unit)? = null,


    ) : ViewState
