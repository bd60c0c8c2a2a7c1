package com.caltano.platform.ui.componentCore

/**
 * State of a [SwiftlyCategoryGridViewState]. Contains a collection of [SwiftlyTileViewState]
 * displayed in a grid layout with icons and text.
 *
 * @property categories list of [SwiftlyTileViewState] to display
 * @property onClick invoked when a [SwiftlyTileViewState] is clicked
 */
public data class SwiftlyCategoryGridViewState(
    override val id: String = "",
    val categories: List<SwiftlyTileViewState>,
    val onClick: (id: String) -> Unit = {},
    val skeleton: Boolean = false,
) : ViewState {
    public companion object {
        /**
         * Returns a skeleton grid of count preview tiles, 6 by default. A count of zero or less
         * gives an empty list, because repeat then runs no iterations.
         */
        public fun createPlaceholder(count: Int = 6): SwiftlyCategoryGridViewState {
            val placeholders =
                buildList {
                    repeat(count) {
                        add(SwiftlyTileViewState.preview())
                    }
                }
            return SwiftlyCategoryGridViewState(
                categories = placeholders,
                skeleton = true,
            )
        }
    }
}
