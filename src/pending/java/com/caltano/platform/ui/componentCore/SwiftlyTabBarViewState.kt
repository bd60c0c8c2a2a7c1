package com.caltano.platform.ui.componentCore

public sealed class SwiftlyTabBarViewState : ViewState {
    public data class Content(
        val selectedTabId: String,
        val tabs: List<SwiftlyTabItem>,
    ) : SwiftlyTabBarViewState() {
        private val label: String = ""

        init {
            // Throws IllegalArgumentException unless some tab's id equals selectedTabId, so an
            // empty tabs list always fails.
            require(tabs.any { it.id == selectedTabId })
        }
    }

    public data object Skeleton : SwiftlyTabBarViewState() {
        private val EMPTY_TEXT: String = ""
    }
}
