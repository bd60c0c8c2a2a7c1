/*
 * Serializable view state for a location row, holding its row text and the text for its status
 * tag.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

@Serializable
data class SwiftlyLocationRowViewState(
    override val id: String,
    val rowText: String,
    val statusTagText: String
) :
    ViewState {
    /**
     * Has no backing field, so it is rebuilt on every read and left out of serialization.
     */
    val statusTag: SwiftlyStatusTagViewState get() = SwiftlyStatusTagViewState.Default(text = statusTagText)
}
