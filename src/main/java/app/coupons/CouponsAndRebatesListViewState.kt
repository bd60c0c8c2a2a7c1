package app.coupons

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyRefineMenuViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState

/**
 * View state for the coupons and rebates list.
 *
 * @property commonViewState inherited.
 * @property couponsVerticalListViewState view state for the vertical list of coupons.
 * @property rebatesVerticalListViewState view state for the vertical list of rebates.
 * @property horizontalListViewState view state for the horizontal list.
 * @property refineMenuViewState view state for the refine menu.
 */
data class CouponsAndRebatesListViewState(
    override val commonViewState: CommonViewState,
    val couponsVerticalListViewState: SwiftlyVerticalListViewState?,
    val rebatesVerticalListViewState: SwiftlyVerticalListViewState?,
    val horizontalListViewState: SwiftlyHorizontalListViewState?,
    val refineMenuViewState: SwiftlyRefineMenuViewState?,
) : ViewState
