/*
 * Holds a shopping list item's style and two callbacks that take an id, and exposes the style's
 * background plus zero-argument tap actions that pass this item's id to the matching callback.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

@Serializable
data class SwiftlyShoppingListItemViewState(
    override val id: String = ViewState.generateId(),
    val style: SwiftlyShoppingListItemStyle,
    @Polymorphic private val onItemTapped: (String) -> Unit = { _ -> },
    @Polymorphic private val onIconTapped: (String) -> Unit = { _ -> },
) : ViewState {
    val backgroundViewState: SwiftlyBackgroundViewState
        get() = style.backgroundViewState

    // Both callbacks default to doing nothing, so the tap actions are no-ops unless supplied; each
    // read builds a fresh lambda.
    val iconTapAction: () -> Unit
        get() = {
            onIconTapped(id)
        }

    val itemTapAction: () -> Unit
        get() = {
            onItemTapped(id)
        }
}
