/*
 * Tab bar state is either Content (tabs with one selected) or the Skeleton object, which carries
 * only an empty id.
 */
package com.caltano.platform.ui.componentCore

public sealed class SwiftlyTabBarViewState : ViewState {
    public data class Content(
        override val id: String = "",
        val selectedTabId: String,
        val tabs: List<TabItem>,
    ) : SwiftlyTabBarViewState() {
        private val label: String = ""

        init {
            // Construction throws IllegalArgumentException unless a tab's id equals selectedTabId,
            // so an empty tab list always fails.
            require(tabs.any { it.id == selectedTabId })
        }
    }

    public data object Skeleton : SwiftlyTabBarViewState() {
        override val id: String = ""
        private val EMPTY_TEXT: String = ""
    }
}
