package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

/**
 * Sealed, so each subclass added must also get a branch in backgroundViewState below.
 */
@Serializable
sealed class SwiftlyShoppingListItemStyle {
    // No subclasses exist yet, so this always throws NoWhenBranchMatchedException.
    val backgroundViewState: SwiftlyBackgroundViewState
        get() = when (this) { else -> throw NoWhenBranchMatchedException() }
}
