/*
 * Describes the detail view of one reward points history entry as a sealed, serializable state
 * tree. ContentView holds the fields that every entry detail shares, and two data-class variants
 * fill them in. InStorePurchase fills the reason area with a section, and RewardPurchase fills it
 * with an optional reward card and an empty-state section.
 */
package com.caltano.platform.ui.loyalty.rewards.points.details

import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.SwiftlyHRewardCardViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import com.caltano.platform.ui.componentCore.ViewState
import kotlinx.serialization.Serializable

/**
 * Because the class is sealed, every variant is known at compile time, so a when over it can be
 * exhaustive without an else branch.
 */
@Serializable
sealed class RewardPointsHistoryDetailsContentViewState : ViewState {
    /**
     * Code that renders the shared fields can read them through this type without checking which
     * variant it holds.
     */
    sealed class ContentView : RewardPointsHistoryDetailsContentViewState() {
        /**
         * InStorePurchase defaults this to an empty string, but RewardPurchase requires a
         * caller-supplied id.
         */
        abstract val id: String
        /**
         * Only InStorePurchase has a default icon, PointHistPurchase; RewardPurchase must be given
         * one.
         */
        abstract val icon: SemanticIcon
        abstract val balanceChangeTextViewState: SwiftlyTextViewState
        abstract val titleTextViewState: SwiftlyTextViewState
        abstract val earnedDateTextViewState: SwiftlyTextViewState
        /**
         * The two expiring fields are nullable here even though both variants declare them
         * non-null, so code that reads them through ContentView must still handle null.
         */
        abstract val expiringTextViewState: SwiftlyTextViewState?
        abstract val expiringDateTextViewState: SwiftlyTextViewState?
        abstract val balanceViewState: SwiftlySectionViewState
        /**
         * This field is nullable for the same reason, although both variants make it non-null.
         */
        abstract val reasonHeadlineViewState: SwiftlyHeadlineViewState?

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

        /**
         * Here the reward card may be null while reasonEmptyViewState is always required, so there
         * is always a section state for the reason area even without a card.
         */
        @Serializable
        data class RewardPurchase(
            override val id: String,
            override val icon: SemanticIcon,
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
