/*
 * Holds a serializable section view state: optional header and footer text, a required list of row
 * states, and a footer alignment that defaults to Start.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

@Serializable
data class SwiftlySectionViewState(
    override val id: String = "",
    val headerText: String? = null,
    val footText: String? = null,
    val sections: List<SwiftlyRowViewState>,
    val footerAlignment: FooterAlignment = FooterAlignment.Start,
) : ViewState {
    @Serializable
    sealed class FooterAlignment() {
        @Serializable
        data object Start : FooterAlignment()
        @Serializable
        data object Center : FooterAlignment()
        @Serializable
        data object End : FooterAlignment()
    }
}
