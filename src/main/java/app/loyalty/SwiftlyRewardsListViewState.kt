package app.loyalty

import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyListEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import com.caltano.platform.ui.componentCore.ViewState

/**
 * View state for the rewards list screen.
 *
 * @param id the identifier for this list
 * @param dataDisplayMode the mode of data display
 * @param onEmptyListActionClick the action to perform when the user clicks on the empty list action button
 * @param emptyListViewState the view state for the empty list
 * @param verticalListViewState the view state for the vertical list
 * @param horizontalListViewState the view state for the horizontal list
 */
data class SwiftlyRewardsListViewState(
    override val id: String = "",
    val dataDisplayMode: DataDisplayMode?,
    val verticalListViewState: SwiftlyVerticalListViewState?,
    val horizontalListViewState: SwiftlyHorizontalListViewState?,
    val onEmptyListActionClick: () -> Unit,
    val collapsedLoyaltyCardViewState: CollapsedLoyaltyCardState,
    val showConfirmationDialog: Boolean,
    val swiftlyDialogViewState: SwiftlyDialogViewState,
    val emptyListViewState: SwiftlyListEmptyStateViewState?,
) : ViewState
