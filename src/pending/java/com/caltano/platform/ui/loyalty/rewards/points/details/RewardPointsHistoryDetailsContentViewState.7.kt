package com.caltano.platform.ui.loyalty.rewards.points.details

import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import com.caltano.platform.ui.componentCore.ViewState
import kotlinx.serialization.Serializable

/**
 * The view-specific state for the contents of the reward points history details.
 */
@Serializable
sealed class RewardPointsHistoryDetailsContentViewState : ViewState {
    sealed class ContentView : RewardPointsHistoryDetailsContentViewState() {
        abstract val id: String
        /**
         * Both subclasses default this to PointHistPurchase, so a caller that omits the icon gets
         * that icon whatever the event kind.
         */
        abstract val icon: SemanticIcon
        abstract val balanceChangeTextViewState: SwiftlyTextViewState
        abstract val titleTextViewState: SwiftlyTextViewState
        abstract val earnedDateTextViewState: SwiftlyTextViewState
        abstract val expiringTextViewState: SwiftlyTextViewState
        abstract val expiringDateTextViewState: SwiftlyTextViewState
        abstract val balanceViewState: SwiftlySectionViewState
        /**
         * Only the reason headline is shared here. The reason section is declared separately on
         * each subclass, so code holding a ContentView must narrow to the concrete type to read
         * it.
         */
        abstract val reasonHeadlineViewState: SwiftlyHeadlineViewState

        /**
         * Default view for the common point history events
         *
         * @param id id of the view state
         * @param icon icon to display
         * @param balanceChangeTextViewState balance change
         * @param titleTextViewState title of the event
         * @param earnedDateTextViewState date when the event occurred
         * @param expiringTextViewState expiry information
         * @param expiringDateTextViewState date on which points earned will expire
         * @param balanceViewState balance view state
         * @param reasonHeadlineViewState headline of the reason section
         * @param reasonSectionViewState reason for the expiry or status.
         */
        @Serializable
        data class Generic(
            override val id: String = "",
            override val icon: SemanticIcon = SemanticIcon.PointHistPurchase,
            override val balanceChangeTextViewState: SwiftlyTextViewState,
            override val titleTextViewState: SwiftlyTextViewState,
            override val earnedDateTextViewState: SwiftlyTextViewState,
            override val expiringTextViewState: SwiftlyTextViewState,
            override val expiringDateTextViewState: SwiftlyTextViewState,
            override val balanceViewState: SwiftlySectionViewState,
            override val reasonHeadlineViewState: SwiftlyHeadlineViewState,
            val reasonSectionViewState: SwiftlySectionViewState,
        ) : ContentView()

        /**
         * In-store purchase history event.
         */
        @Serializable
        data class InStorePurchase(
            override val id: String = "",
            override val icon: SemanticIcon = SemanticIcon.PointHistPurchase,
            override val balanceChangeTextViewState: SwiftlyTextViewState,
            override val titleTextViewState: SwiftlyTextViewState,
            override val earnedDateTextViewState: SwiftlyTextViewState,
            override val expiringTextViewState: SwiftlyTextViewState,
            override val expiringDateTextViewState: SwiftlyTextViewState,
            override val balanceViewState: SwiftlySectionViewState,
            override val reasonHeadlineViewState: SwiftlyHeadlineViewState,
            val reasonSectionViewState: SwiftlySectionViewState,
        ) : ContentView()

    }
}
