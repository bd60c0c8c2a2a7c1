/*
 * Serializable image state whose defaults give small padding, a lightbox background and no
 * skeleton.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

/**
 * State of an image view: its source, size, padding, background and skeleton flag.
 */
@Serializable
data class SwiftlyImageViewState(
    override val id: String = "",
    val source: SwiftlyImageSource?,
    val size: SwiftlyImageSize,
    val padding: SwiftlyImagePadding = SwiftlyImagePadding.Small,
    val background: SwiftlyImageBackground = SwiftlyImageBackground.Lightbox,
    val skeleton: Boolean = false
) : ViewState {
    companion object {
        /**
         * Builds a loading placeholder: null source, padding None instead of the Small default,
         * and skeleton true, while background keeps Lightbox; the caller only picks id and size.
         */
        fun create(id: String = "", size: SwiftlyImageSize) = SwiftlyImageViewState(
            id = id,
            source = null,
            size = size,
            padding = SwiftlyImagePadding.None,
            skeleton = true
        )
    }
}
