package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

/**
 * Represents different styles or types of content in an overflow list.
 *
 * This sealed class is used to define visual styles for items in an overflow list.
 * It can represent a skeleton state, a list of decorators or a list of toggle tiles.
 */
@Serializable
public sealed class SwiftlyOverflowListStyle {
    /**
     * Skeleton state for an overflow list.
     */
    @Serializable
    public data object Skeleton : SwiftlyOverflowListStyle()

    /**
     * Data class representing a list of decorator items in an overflow list.
     *
     * @property decoratorViewStates The list of decorator view states to be displayed.
     */
    @Serializable
    public data class Decorators(val decoratorViewStates: List<SwiftlyDecoratorViewState>) :
        SwiftlyOverflowListStyle()

    /**
     * Data class representing a list of toggle tile items in an overflow list.
     *
     * @property toggleTileViewStates The list of toggle tile view states to be displayed.
     */
    @Serializable
    public data class ToggleTiles(val toggleTileViewStates: List<SwiftlyToggleTileViewState>) :
        SwiftlyOverflowListStyle()
}
