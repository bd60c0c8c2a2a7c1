/*
 * Holds the scan overlay's button state together with the callback run on its action.
 */
package app.loyalty

import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.ViewState

internal data class SwiftlyScanOverlayViewState(
    override val id: String = "",
    val buttonState: SwiftlyButtonViewState,
    val onAction: () -> Unit,
) : ViewState
