/*
 * Holds the display data for one reward points history details screen. ContentView fixes the text,
 * headline and section states that every entry variant must expose. RewardPurchase supplies them
 * with an empty default id and the reward icon, and adds an optional reward card and an
 * empty-state section for the reason area. The types carry data only and have no behavior.
 */
package com.caltano.platform.ui.loyalty.rewards.points.details

import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.SwiftlyHRewardCardViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import com.caltano.platform.ui.componentCore.ViewState
import kotlinx.serialization.Serializable

@Serializable
sealed class RewardPointsHistoryDetailsContentViewState : ViewState {

    sealed class ContentView : RewardPointsHistoryDetailsContentViewState() {
        /**
         * The override modifier means id is declared by ViewState, so every ContentView variant
         * must supply it.
         */
        abstract override val id: String
        abstract val icon: SemanticIcon
        abstract val balanceChangeTextViewState: SwiftlyTextViewState
        abstract val titleTextViewState: SwiftlyTextViewState
        /**
         * Non-null here, so every ContentView variant must provide an earned date.
         */
        abstract val earnedDateTextViewState: SwiftlyTextViewState
        abstract val expiringTextViewState: SwiftlyTextViewState
        abstract val expiringDateTextViewState: SwiftlyTextViewState
        abstract val balanceViewState: SwiftlySectionViewState
        abstract val reasonHeadlineViewState: SwiftlyHeadlineViewState

        /**
         * id defaults to an empty string, so instances built without one share the same id.
         */
        @Serializable
        data class RewardPurchase(
            override val id: String = "",
            override val icon: SemanticIcon = SemanticIcon.PointHistReward,
            override val balanceChangeTextViewState: SwiftlyTextViewState,
            override val titleTextViewState: SwiftlyTextViewState,
            override val earnedDateTextViewState: SwiftlyTextViewState,
            override val expiringTextViewState: SwiftlyTextViewState,
            override val expiringDateTextViewState: SwiftlyTextViewState,
            override val balanceViewState: SwiftlySectionViewState,
            override val reasonHeadlineViewState: SwiftlyHeadlineViewState,
            val reasonRewardCardViewState: SwiftlyHRewardCardViewState?,
            val reasonEmptyViewState: SwiftlySectionViewState,
        ) : ContentView()
    }
}
