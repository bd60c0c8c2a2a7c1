/*
 * Builds a horizontal action card's child view states once, at construction, from an image source,
 * title, subtitle and skeleton flag, passing the same skeleton flag to the image and both texts.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.color.SemanticColor
import kotlinx.serialization.Serializable

/**
 * Equality and copy use only constructor values, and copy reruns the initializers below, so the
 * derived states follow the new values.
 */
@Serializable
data class SwiftlyHActionCardViewState(
    override val id: String = "",
    private val imageSource: SwiftlyImageSource,
    private val title: String,
    private val subtitle: String,
    val buttonViewState: SwiftlyButtonViewState,
    val isSkeleton: Boolean,
) : ViewState {
    val imageViewState: SwiftlyImageViewState = SwiftlyImageViewState(
        id = id,
        source = imageSource,
        size = ImageSize.ThreeXSmall,
        padding = ImageContentMode.None,
        background = ImageBackground.Lightbox,
        skeleton = isSkeleton
    )

    /**
     * Child ids append a suffix to id, so id "card" gives "cardtitle", and the empty default gives
     * just "title".
     */
    val titleViewState: SwiftlyTextViewState = SwiftlyTextViewState(
        id = id + "title",
        text = title,
        typography = SemanticTypography.TitleMedium,
        color = SemanticColor.LayoutOnSurface,
        skeleton = isSkeleton
    )

    val subtitleViewState: SwiftlyTextViewState = SwiftlyTextViewState(
        id = id + "subtitle",
        text = subtitle,
        typography = SemanticTypography.CaptionRegular,
        color = SemanticColor.LayoutOnSurface,
        skeleton = isSkeleton
    )

    /**
     * Fixed styling that no constructor value affects.
     */
    val background: SwiftlyBackgroundViewState = SwiftlyBackgroundViewState(
        backgroundColor = SemanticColor.LayoutSurfaceHigh,
        borderColor = SemanticColor.LayoutStrokes,
        borderWidth = BorderWidth.ThinBorder,
        cornerRadius = CornerRadius.StandardRadius
    )
}
