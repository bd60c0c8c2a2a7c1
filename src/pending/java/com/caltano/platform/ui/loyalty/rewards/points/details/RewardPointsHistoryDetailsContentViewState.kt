package com.caltano.platform.ui.loyalty.rewards.points.details

import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import com.caltano.platform.ui.componentCore.ViewState
import kotlinx.serialization.Serializable

@Serializable
sealed class RewardPointsHistoryDetailsContentViewState : ViewState {

    abstract val id: String

    /**
     * Every variant must supply all of these display fields, so the details screen can render any
     * entry the same way.
     */
    sealed class ContentView : RewardPointsHistoryDetailsContentViewState() {

        abstract val icon: SemanticIcon
        abstract val reasonHeadlineViewState: SwiftlyHeadlineViewState
        abstract val balanceChangeTextViewState: SwiftlyTextViewState
        abstract val balanceViewState: SwiftlySectionViewState
        abstract val earnedDateTextViewState: SwiftlyTextViewState
        abstract val expiringTextViewState: SwiftlyTextViewState
        abstract val expiringDateTextViewState: SwiftlyTextViewState
        abstract val titleTextViewState: SwiftlyTextViewState

        /**
         * Only the icon and id have defaults. The reason section exists on this variant only, not
         * on ContentView.
         */
        @Serializable
        data class BalanceAdjustment(
            override val id: String = "",
            override val icon: SemanticIcon = SemanticIcon.PointHistBalance,
            override val balanceChangeTextViewState: SwiftlyTextViewState,
            override val titleTextViewState: SwiftlyTextViewState,
            override val earnedDateTextViewState: SwiftlyTextViewState,
            override val expiringTextViewState: SwiftlyTextViewState,
            override val expiringDateTextViewState: SwiftlyTextViewState,
            override val balanceViewState: SwiftlySectionViewState,
            override val reasonHeadlineViewState: SwiftlyHeadlineViewState,
            val reasonSectionViewState: SwiftlySectionViewState
        ) : ContentView()

    }

}
