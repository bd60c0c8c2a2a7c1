package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Element to display the 'clear all' button.
 *
 *  @param buttonText Text for clear all button.
 *  @param onClick Action upon interaction.
 */
@Serializable
public data class SwiftlyRefineClearAllViewState(
    val buttonText: String,
    @Contextual val onClick: () -> Unit,
) {
    // Derived from buttonText; not part of equals, hashCode, toString or copy.
    val buttonViewState: SwiftlyButtonViewState = SwiftlyButtonViewState(
        content = SwiftlyButtonContent.Text(
            text = buttonText
        ),
        style = ChipVariant.Secondary,
        state = ButtonState.Active,
        height = CardHeight.Tall,
    )

    /**
     * Declared empty so extension functions can be added to the companion and called on the type
     * name itself, like static members.
     */
    public companion object
}
