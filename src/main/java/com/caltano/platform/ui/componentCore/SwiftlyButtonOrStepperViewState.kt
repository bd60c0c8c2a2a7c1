/*
 * Holds either a button or a stepper view state as one serializable sealed type, so a `when` over
 * both cases needs no else branch.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyButtonOrStepperViewState : ViewState {
    /**
     * Each case takes `ViewState.defaultId()` as its id when the caller passes none.
     */
    override abstract val id: String

    @Serializable
    data class Button(override val id: String = ViewState.defaultId(), val viewState: SwiftlyButtonViewState) :
        SwiftlyButtonOrStepperViewState()

    @Serializable
    data class Stepper(override val id: String = ViewState.defaultId(), val viewState: SwiftlyStepperViewState) :
        SwiftlyButtonOrStepperViewState()
}
