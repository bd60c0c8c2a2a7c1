/*
 * Turns raw icon, colour and text inputs into child view states with fixed typography and colours,
 * so that callers use the three derived states and not the private inputs.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Serializable

@Serializable
data class SwiftlyEmptyStateViewState constructor(
    override val id: String = "",
    private val icon: SemanticIcon,
    private val iconColor: SemanticColor,
    private val title: String? = null,
    private val text: String,
) : ViewState {
    // Derived view states; serialized only when they differ from these defaults.
    val iconState: SwiftlyIconViewState = SwiftlyIconViewState(
        id = id,
        icon = icon,
        typography = SemanticTypography.DisplayLargeSemibold,
        foregroundColor = iconColor
    )

    /**
     * A null title gives a null titleState; any non-null title gets the display style.
     */
    val titleState: SwiftlyTextViewState? = title?.let {
        SwiftlyTextViewState(
            text = it,
            typography = SemanticTypography.DisplaySemibold,
            color = SemanticColor.LayoutOnSurface
        )
    }

    /**
     * The body text is never null and shares the title's surface colour, but uses body styling.
     */
    val textState: SwiftlyTextViewState = SwiftlyTextViewState(
        text = text,
        typography = SemanticTypography.BodyRegular,
        color = SemanticColor.LayoutOnSurface
    )
}
