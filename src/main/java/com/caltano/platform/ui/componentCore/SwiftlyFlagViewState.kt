package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Serializable

/**
 * View state data for a flag consisting of a background rectangle with an optional
 * icon followed by text.
 *
 * @property id Unique identifier
 * @property text The text to display
 * @property icon Optional icon
 * @property style Style type to use
 * @property radiusConfiguration Which corners of the background are rounded
 */
@Serializable
data class SwiftlyFlagViewState(
    override val id: String = "",
    private val text: String,
    private val icon: SemanticIcon? = null,
    private val style: SwiftlyFlagStyle,
    private val radiusConfiguration: SwiftlyFlagRadiusConfiguration,
) : ViewState {
    /**
     * Background rectangle
     */
    val backgroundViewState
        get() = SwiftlyBackgroundViewState(
            id = ViewState.generateId(),
            backgroundColor = style.flagColor,
            corners = radiusConfiguration.edges,
            cornerRadius = CornerRadius.StandardRadius
        )

    /**
     * Flag text
     */
    val textViewState
        get() = SwiftlyTextViewState(
            id = ViewState.generateId(),
            semanticText = SemanticText.Raw(this@SwiftlyFlagViewState.text),
            typography = SemanticTypography.CaptionMedium,
            color = style.flagOnColor,
            false
        )

    /**
     * Optional icon
     */
    val iconViewState
        get() = this.icon?.let {
            // Uses the same CaptionMedium typography and flagOnColor as textViewState, so the icon
            // and text share a style and colour against the flag background. This is built only
            // when icon is non-null; otherwise the getter yields null. Like the other getters,
            // every read builds a new instance.
            SwiftlyIconViewState(
                icon = it,
                typography = SemanticTypography.CaptionMedium,
                foregroundColor = style.flagOnColor
            )
        }
}
