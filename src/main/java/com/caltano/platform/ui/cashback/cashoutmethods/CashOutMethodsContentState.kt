/*
 * Models the three states a cash-out methods view can render: an input form, a failure, or a
 * success result. Each state carries the view states of the components to display, so the renderer
 * only chooses a branch and binds its fields.
 */
package com.caltano.platform.ui.cashback.cashoutmethods

import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlySegmentedControlViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextInputViewState
import kotlinx.serialization.Serializable

/**
 * Being sealed with exactly three subclasses lets a `when` over this type be exhaustive without an
 * else branch.
 */
@Serializable
sealed class CashOutMethodsContentState {

    /**
     * The segmented control is nullable, so the form may render without a method selector; edits
     * to the text input go back through `onTextInputChanged`.
     */
    @Serializable
    data class Content(
        val paymentMethodControlViewState: SwiftlySegmentedControlViewState?,
        val textInputViewState: SwiftlyTextInputViewState,
        val onTextInputChanged: (String) -> Unit,
        val buttonViewState: SwiftlyButtonViewState
    ) : CashOutMethodsContentState()
    @Serializable
    data class Failed(val emptyStateViewState: SwiftlyEmptyStateViewState) : CashOutMethodsContentState()
    /**
     * Success pairs its empty-state view with an extra button, unlike Failed.
     */
    @Serializable
    data class CashOutSuccess(
        val emptyStateViewState: SwiftlyEmptyStateViewState,
        val findMoreDealsButtonViewState: SwiftlyButtonViewState
    ) : CashOutMethodsContentState()
}
