/*
 * Describes a balance component as serializable data: two texts, a style and a skeleton flag. The
 * getters build the child view states the component draws from these values. Only the constructor
 * values are serialized, because the child states have no backing fields. Instead they are rebuilt
 * on every access, each calling ViewState.factory.newId() for its id.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor
import kotlinx.serialization.Serializable

@Serializable
data class SwiftlyBalanceCoreViewState(
    override val id: String = ViewState.factory.newId(),
    private val titleText: SemanticText,
    private val subtitleText: SemanticText,
    val style: SwiftlyBalanceCoreStyle,
    val isSkeleton: Boolean = false,
) : ViewState {

    /**
     * Title and subtitle both take isSkeleton, so the two texts switch to skeleton together.
     */
    val titleViewState get(): SwiftlyTextViewState =
        SwiftlyTextViewState(
            id = ViewState.factory.newId(),
            semanticText = titleText,
            typography = SemanticTypography.DisplaySemibold,
            color = SemanticColor.AccentsAccent,
            skeleton = isSkeleton,
        )

    val subtitleViewState get(): SwiftlyTextViewState =
        SwiftlyTextViewState(
            id = ViewState.factory.newId(),
            semanticText = subtitleText,
            typography = SemanticTypography.CaptionMedium,
            color = SemanticColor.LayoutOnSurface,
            skeleton = isSkeleton,
        )

    /**
     * This is null when style.showDivider is false, and it is the only child state that depends on
     * style.
     */
    val dividerViewState get(): SwiftlyDividerViewState? =
        if (style.showDivider) {
            SwiftlyDividerViewState()
        } else {
            null
        }

    /**
     * The background ignores both style and isSkeleton, so its colors, border and corner radius
     * are the same for every instance.
     */
    val backgroundViewState: SwiftlyBackgroundViewState
        get() = SwiftlyBackgroundViewState(
            id = ViewState.factory.newId(),
            backgroundColor = SemanticColor.LayoutSurfaceHigh,
            borderColor = SemanticColor.LayoutStrokes,
            borderWidth = BorderWidth.ThinBorder,
            cornerRadius = CornerRadius.StandardRadius
        )
}
