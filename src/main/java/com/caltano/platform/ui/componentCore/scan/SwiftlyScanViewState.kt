/*
 * Models a scan screen's two states as view data that share a headline and a description. Request
 * pairs a button with a permission callback, while Flashlight carries a toggle row.
 */
package com.caltano.platform.ui.componentCore.scan

import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.ViewState
import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyScanViewState: ViewState {
    abstract override val id: String
    abstract val descriptionText: String
    abstract val swiftlyHeadlineViewState: SwiftlyHeadlineViewState.Simple

    /**
     * The class only holds requestPermission; whatever renders swiftlyButtonViewState must wire
     * the button to invoke it.
     */
    @Serializable
    data class Request(
        override val id: String = "",
        override val descriptionText: String,
        override val swiftlyHeadlineViewState: SwiftlyHeadlineViewState.Simple,
        val swiftlyButtonViewState: SwiftlyButtonViewState,
        val requestPermission: () -> Unit,
    ): SwiftlyScanViewState()

    /**
     * Flashlight has no callback of its own, so any toggle handling comes from
     * flashlightToggleViewState.
     */
    @Serializable
    data class Flashlight(
        override val id: String = "",
        override val descriptionText: String,
        override val swiftlyHeadlineViewState: SwiftlyHeadlineViewState.Simple,
        val flashlightToggleViewState: SwiftlyRowViewState.WithToggle
    ): SwiftlyScanViewState()
}
