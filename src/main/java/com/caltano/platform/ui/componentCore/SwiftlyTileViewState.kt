/*
 * Holds the data for a tile of caption text with an optional image and an optional outward arrow,
 * and derives child view states from its private constructor values. The image and text states are
 * built once at construction and share the skeleton flag. The icon state is rebuilt on every read.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.resources.images.SemanticImage
import kotlinx.serialization.Serializable

@Serializable
data class SwiftlyTileViewState(
    override val id: String = "",
    private val text: String,
    private val imageSource: SwiftlyImageSource?,
    private val size: SwiftlyTileSize = SwiftlyTileSize.ExtraSmall,
    private val showOutArrow: Boolean = false,
    val skeleton: Boolean = false
) : ViewState {
    /**
     * The tile size reaches the image only through its typeScale.
     */
    val imageState: SwiftlyImageViewState = SwiftlyImageViewState(
        source = imageSource,
        size = size.typeScale,
        skeleton = skeleton,
        background = ImageBackground.Clear
    )

    val textViewState: SwiftlyTextViewState = SwiftlyTextViewState(
        text = text,
        color = SemanticColor.LayoutOnSurface,
        typography = SemanticTypography.CaptionBold,
        skeleton = skeleton
    )

    /**
     * Null unless showOutArrow is set; each read builds a new icon state that carries the tile's
     * id.
     */
    val icon: SwiftlyIconViewState?
        get() =
            if (showOutArrow) {
                SwiftlyIconViewState(
                    id = id,
                    foregroundColor = SemanticColor.AccentsPrimary,
                    typography = SemanticTypography.CaptionBold,
                    icon = SemanticIcon.ArrowOut
                )
            } else {
                null
            }

    companion object {
        /**
         * Skeleton is true, so both the image and the text render as placeholders.
         */
        fun preview(id: String = ""): SwiftlyTileViewState {
            return SwiftlyTileViewState(
                id = id, text = "Lorem ipsum",
                imageSource = SwiftlyImageSource.Semantic(SemanticImage.SwiftlyProductImage),
                skeleton = true
            )
        }
    }
}
