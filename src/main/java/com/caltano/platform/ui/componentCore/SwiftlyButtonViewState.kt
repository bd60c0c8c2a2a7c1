/*
 * Holds everything needed to render one button as a serializable value, with the enabled flag
 * derived from the state unless given. The secondary constructor maps other parameter names and
 * also ANDs in an accessibility flag; the companion builds a placeholder.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class SwiftlyButtonViewState(
    override val id: String = "",
    val content: SwiftlyButtonContent,
    val style: SwiftlyButtonStyle,
    val state: SwiftlyButtonState,
    val height: SwiftlyButtonHeight,
    val width: SwiftlyButtonWidth = SwiftlyButtonWidth.Fill,
    val isEnabled: Boolean = state in setOf(SwiftlyButtonState.Active, SwiftlyButtonState.Failed),
    @Contextual val onClick: (() -> Unit)? = null,
) : ViewState {
    /** The product cards' form: the style, state, size and action under their names. */
    constructor(
        content: SwiftlyButtonContent,
        buttonStyle: SwiftlyButtonStyle,
        buttonState: SwiftlyButtonState,
        buttonSize: SwiftlyButtonHeight,
        buttonWidth: SwiftlyButtonWidth = SwiftlyButtonWidth.Fill,
        isAccessible: Boolean,
        action: () -> Unit,
    ) : this(
        content = content,
        style = buttonStyle,
        state = buttonState,
        height = buttonSize,
        width = buttonWidth,
        isEnabled = isAccessible && buttonState in setOf(SwiftlyButtonState.Active, SwiftlyButtonState.Failed),
        onClick = action,
    )

    companion object {
        // Empty text, Skeleton style and Inactive state give a disabled button with no onClick,
        // Tall unless another height is given.
        fun create(id: String = "", height: SwiftlyButtonHeight = SwiftlyButtonHeight.Tall): SwiftlyButtonViewState =
            SwiftlyButtonViewState(
                id = id,
                content = SwiftlyButtonContent.Text(""),
                style = SwiftlyButtonStyle.Skeleton,
                state = SwiftlyButtonState.Inactive,
                height = height,
            )
    }
}
