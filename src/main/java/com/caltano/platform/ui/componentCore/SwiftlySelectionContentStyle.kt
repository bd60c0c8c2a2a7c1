/*
 * Sealed choice of selection content layouts; its only variant wraps a row view state.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlySelectionContentStyle {

    data class Row(
        val content: SwiftlyRowViewState
    ) : SwiftlySelectionContentStyle()
}
