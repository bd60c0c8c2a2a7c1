package com.caltano.platform.ui.componentCore

/**
 * State of a [SwiftlyTileCollectionViewState]. contains a collection of [SwiftlyTileViewState]
 * @property title a title to display at the top of the component
 * @property categories list of [SwiftlyTileViewState] to display
 * @property onCategoryClicked invoked when a [SwiftlyTileViewState] is clicked
 */
public data class SwiftlyTileCollectionViewState(
    override val id: String = "",
    val title: String,
    val categories: List<SwiftlyTileViewState>,
    val onCategoryClicked: (tileId: String, index: Int) -> Unit = { _, _ -> },
    val skeleton: Boolean = false,
) : ViewState {
    public companion object {
        /**
         * Returns a skeleton with an empty title and a fixed 10 preview tiles. The id and click
         * handler keep their defaults, so tapping a placeholder does nothing.
         */
        public fun createPlaceholder(): SwiftlyTileCollectionViewState {
            val placeholders =
                List(10) {
                    SwiftlyTileViewState.preview()
                }
            return SwiftlyTileCollectionViewState(
                title = "",
                categories = placeholders,
                skeleton = true,
            )
        }
    }
}
