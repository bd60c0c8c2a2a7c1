/*
 * Serializable state holding a decorator label and trailing text; its two derived properties turn
 * these strings into child view states.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor
import kotlinx.serialization.Serializable

@Serializable
data class SwiftlyInstructionViewState(
    override val id: String = "",
    val decoratorText: String,
    val trailingText: String,
    val isSkeleton: Boolean = false
) : ViewState {
    /**
     * Getter builds a new Primary-styled state on each read; it takes no skeleton value.
     */
    val decoratorViewState: SwiftlyDecoratorViewState
        get() = SwiftlyDecoratorViewState(
            style = SwiftlyDecoratorStyle.Primary(decoratorText)
        )

    /**
     * Rebuilt on each read, with fixed subtitle typography and on-surface color; isSkeleton passes
     * through.
     */
    val textViewState: SwiftlyTextViewState
        get() = SwiftlyTextViewState(
            semanticText = SemanticText.Raw(trailingText),
            typography = SemanticTypography.SubtitleMedium,
            color = SemanticColor.LayoutOnSurface,
            skeleton = isSkeleton
        )
}
