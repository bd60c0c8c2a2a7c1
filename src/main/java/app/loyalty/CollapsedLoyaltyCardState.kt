package app.loyalty

import com.caltano.platform.ui.componentCore.ViewState

/**
 * View state for the collapsed loyalty card.
 */
sealed class CollapsedLoyaltyCardState(
    override val id: String = ""
) : ViewState {
    /**
     * Collapsed state showing only reward points.
     */
    data class Points(
        val points: String,
        val pointsLabel: String
    ) : CollapsedLoyaltyCardState()

    /**
     * Loading state.
     */
    data object Loading : CollapsedLoyaltyCardState()
}
