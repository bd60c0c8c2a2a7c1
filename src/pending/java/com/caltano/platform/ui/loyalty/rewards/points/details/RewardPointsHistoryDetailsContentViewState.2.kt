/*
 * Holds the serializable view-state for reward point history details as a sealed hierarchy with
 * two content variants. Both variants carry the same ten fields, eight of them text, section or
 * headline view states that the caller must supply. Only the id and icon have defaults.
 */
package com.caltano.platform.ui.loyalty.rewards.points.details

import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import com.caltano.platform.ui.componentCore.ViewState
import kotlinx.serialization.Serializable

/**
 * Serializable view-state for the reward points history details content.
 */
@Serializable
sealed class RewardPointsHistoryDetailsContentViewState : ViewState {

    /**
     * Being sealed, a when over ContentView can be exhaustive by matching just CashOut and
     * BalanceAdjustment.
     */
    sealed class ContentView : RewardPointsHistoryDetailsContentViewState() {

        /**
         * Callers must pass all eight view states, while id falls back to an empty string and icon
         * to PointHistCashed.
         */
        @Serializable
        data class CashOut(
            val id: String = "",
            val icon: SemanticIcon = SemanticIcon.PointHistCashed,
            val balanceChangeTextViewState: SwiftlyTextViewState,
            val titleTextViewState: SwiftlyTextViewState,
            val earnedDateTextViewState: SwiftlyTextViewState,
            val expiringTextViewState: SwiftlyTextViewState,
            val expiringDateTextViewState: SwiftlyTextViewState,
            val balanceViewState: SwiftlySectionViewState,
            val reasonHeadlineViewState: SwiftlyHeadlineViewState,
            val reasonSectionViewState: SwiftlySectionViewState,
        ) : ContentView()

        /**
         * Its fields and default icon match CashOut's, so code that must tell the two apart has to
         * check the class, not the data.
         */
        @Serializable
        data class BalanceAdjustment(
            val id: String = "",
            val icon: SemanticIcon = SemanticIcon.PointHistCashed,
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
