package com.caltano.platform.ui.loyalty.rewards.points.details

import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import com.caltano.platform.ui.componentCore.ViewState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A sealed class representing the content view of a reward points history details view.
 */
@Serializable
public sealed class RewardPointsHistoryDetailsContentViewState : ViewState {

    /**
     * A sealed class representing the UI state for the content view of a reward points history entry.
     */
    public sealed class ContentView : RewardPointsHistoryDetailsContentViewState() {
        /**
         * Content view for expired points.
         */
        @Serializable
        @SerialName("ExpiredPoints")
        public class ExpiredPoints(
            val id: String = "",
            val icon: SemanticIcon = SemanticIcon.PointHistGeneric,
            val balanceChangeTextViewState: SwiftlyTextViewState,
            val titleTextViewState: SwiftlyTextViewState,
            val earnedDateTextViewState: SwiftlyTextViewState?,
            val expiringTextViewState: SwiftlyTextViewState,
            val expiringDateTextViewState: SwiftlyTextViewState,
            val balanceViewState: SwiftlySectionViewState,
            val reasonHeadlineViewState: SwiftlyHeadlineViewState,
            val reasonSectionViewState: SwiftlySectionViewState,
        ) : ContentView()

        /**
         * Represents the general content view state for the reward points history details screen that contains relevant information.
         *
         * @property id The unique identifier for the history entry.
         * @property icon The icon representing the history entry.
         * @property expiringTextViewState The text view state indicating the points expiration label.
         * @property expiringDateTextViewState The text view state indicating the date when the points expire.
         * @property balanceChangeTextViewState The text view state indicating the balance change amount.
         * @property titleTextViewState The text view state indicating the title or description of the activity.
         * @property earnedDateTextViewState The text view state indicating the date when the points were earned.
         * @property balanceViewState The section view state used to show the total points balance.
         * @property reasonHeadlineViewState The headline view state for the expiration reason.
         * @property reasonSectionViewState The section view state containing the description for the expiration reason.
         */
        @Serializable
        public data class Generic(
            val id: String = "",
            val icon: SemanticIcon = SemanticIcon.PointHistGeneric,
            val balanceChangeTextViewState: SwiftlyTextViewState,
            val titleTextViewState: SwiftlyTextViewState,
            val earnedDateTextViewState: SwiftlyTextViewState,
            val expiringTextViewState: SwiftlyTextViewState,
            val expiringDateTextViewState: SwiftlyTextViewState,
            val balanceViewState: SwiftlySectionViewState,
            val reasonHeadlineViewState: SwiftlyHeadlineViewState,
            val reasonSectionViewState: SwiftlySectionViewState,
        ) : ContentView()
    }

}
