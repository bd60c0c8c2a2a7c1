/*
 * Holds serializable view state for a reward-points history detail screen. The base type carries
 * the id, icon, title, balance change and balance section. ContentView adds the earned and
 * expiring dates and a reason headline. ExpiredPoints is the one concrete case, and a caller
 * builds it to fill every field.
 */
package com.caltano.platform.ui.loyalty.rewards.points.details

import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import com.caltano.platform.ui.componentCore.ViewState
import kotlinx.serialization.Serializable

@Serializable
abstract class RewardPointsHistoryDetailsContentViewState : ViewState {
    /**
     * The id is nullable here, but ExpiredPoints narrows it to a non-null String that defaults to
     * empty.
     */
    abstract val id: String?
    abstract val icon: SemanticIcon
    abstract val titleTextViewState: SwiftlyTextViewState
    abstract val balanceChangeTextViewState: SwiftlyTextViewState
    abstract val balanceViewState: SwiftlySectionViewState



    abstract class ContentView : RewardPointsHistoryDetailsContentViewState() {
        /**
         * This is the only nullable field at this level, so a content view may leave out the
         * earned date.
         */
        abstract val earnedDateTextViewState: SwiftlyTextViewState?
        abstract val expiringTextViewState: SwiftlyTextViewState
        abstract val expiringDateTextViewState: SwiftlyTextViewState
        abstract val reasonHeadlineViewState: SwiftlyHeadlineViewState

        /**
         * Only the id and icon have defaults, so a caller must pass every text, section and
         * headline state.
         */
        @Serializable
        data class ExpiredPoints(
            override val id: String = "",
            override val icon: SemanticIcon = SemanticIcon.PointHistExpired,
            override val balanceChangeTextViewState: SwiftlyTextViewState,
            override val titleTextViewState: SwiftlyTextViewState,
            override val earnedDateTextViewState: SwiftlyTextViewState?,
            override val expiringTextViewState: SwiftlyTextViewState,
            override val expiringDateTextViewState: SwiftlyTextViewState,
            override val balanceViewState: SwiftlySectionViewState,
            override val reasonHeadlineViewState: SwiftlyHeadlineViewState,
            val reasonSectionViewState: SwiftlySectionViewState,
        ) : ContentView()

    }
}
