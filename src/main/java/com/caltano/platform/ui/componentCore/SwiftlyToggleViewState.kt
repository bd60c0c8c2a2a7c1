/*
 * Represents a toggle as either Loading, holding only an id, or Loaded, holding its checked flag
 * and a callback for changes.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyToggleViewState : ViewState {
    abstract override val id: String

    @Serializable
    data class Loading(
        override val id: String = "",
    ) : SwiftlyToggleViewState()

    @Serializable
    data class Loaded(
        override val id: String = "",
        val isChecked: Boolean,
        @Contextual val toggleAction: (Boolean) -> Unit = { },
    ) : SwiftlyToggleViewState()
}
