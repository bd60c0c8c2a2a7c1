/*
 * Holds an apply button's label and click callback, and builds a tall, active, primary text-button
 * view state from the label.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

@Serializable
data class SwiftlyRefineApplyViewState(
    val buttonText: String,
    val onClick: () -> Unit
) {
    /**
     * Computed once when the instance is constructed, so a copy() with a new buttonText builds a
     * matching button state.
     */
    val buttonViewState: SwiftlyButtonViewState = SwiftlyButtonViewState(
        content = SwiftlyButtonContent.Text(
            buttonText
        ),
        style = ChipVariant.Primary,
        state = AsyncStatus.Active,
        height = CardHeight.Tall
    )
}
