/*
 * Holds the serializable state of a fulfillment selector row, with optional leading and trailing
 * icons, a background color, an optional tap callback and a skeleton flag, and exposes its label
 * as a derived text view state.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.color.SemanticColor
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

/**
 * Because textString is private, callers read the label only through text, which reuses this
 * state's id and skeleton flag.
 */
@Serializable
data class SwiftlyFulfillmentSelectorViewState(
    override val id: String = "",
    val leadingIcon: SwiftlyIconViewState? = null,
    private val textString: String,
    val trailingIcon: SwiftlyIconViewState? = null,
    val backgroundColor: SemanticColor = SemanticColor.TopNavBarTopNavBarSurface,
    @Polymorphic val tapAction: ((String) -> Unit)? = null,
    val skeleton: Boolean = false,
) : ViewState {
    // Built on each access so it is not part of the serialized form
    val text: SwiftlyTextViewState
        get() = SwiftlyTextViewState(
            id = id,
            text = textString,
            typography = SemanticTypography.SubtitleMedium,
            color = SemanticColor.TopNavBarOnTopNavBar,
            skeleton = skeleton
        )
}
