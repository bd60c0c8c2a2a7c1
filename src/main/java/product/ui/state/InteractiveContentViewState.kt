/*
 * Immutable screen state that pairs the shared common state with a flag for whether the horizontal
 * list is shown. It also holds featured horizontal and vertical list states, each of which may be
 * null.
 */
package product.ui.state

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState

internal data class InteractiveContentViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    val shouldShowHorizontalList: Boolean,
    val horizontalListViewState: SwiftlyHorizontalListViewState.Featured?,
    val verticalListViewState: SwiftlyVerticalListViewState.Featured?
) : ViewState
