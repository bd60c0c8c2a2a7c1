/*
 * Models the content of a reward points history detail screen as a closed, serializable set of
 * view states. Both variants under ContentView carry the same balance, title, date, expiry and
 * reason-headline states, and differ only in how the reason body is described.
 */
package com.caltano.platform.ui.loyalty.rewards.points.details

import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import com.caltano.platform.ui.componentCore.ViewState
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyChallengeCardViewState
import kotlinx.serialization.Serializable

/**
 * Being sealed, the hierarchy allows only the variants declared here, so a when over it can be
 * exhaustive.
 */
@Serializable
sealed class RewardPointsHistoryDetailsContentViewState : ViewState {

    /**
     * Groups the variants that share the common overridden text, section and headline states.
     */
    sealed class ContentView : RewardPointsHistoryDetailsContentViewState() {

        /**
         * Cash-out variant: the reason is one required section, and id and icon take their
         * defaults when omitted.
         */
        @Serializable
        data class CashOut(
            override val id: String = "",
            override val icon: SemanticIcon = SemanticIcon.Trophy,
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
         * The challenge card may be null, but reasonEmptyViewState must always be supplied.
         */
        @Serializable
        data class ChallengeCompleted(
            override val id: String = "",
            override val icon: SemanticIcon = SemanticIcon.Trophy,
            override val balanceChangeTextViewState: SwiftlyTextViewState,
            override val titleTextViewState: SwiftlyTextViewState,
            override val earnedDateTextViewState: SwiftlyTextViewState,
            override val expiringTextViewState: SwiftlyTextViewState,
            override val expiringDateTextViewState: SwiftlyTextViewState,
            override val balanceViewState: SwiftlySectionViewState,
            override val reasonHeadlineViewState: SwiftlyHeadlineViewState,
            val reasonChallengeCardViewState: SwiftlyChallengeCardViewState?,
            val reasonEmptyViewState: SwiftlySectionViewState,
        ) : ContentView()
    }
}
