/*
 * Models the detail screen for one reward-points history entry as a closed set of serializable
 * view states. Callers pick the ChallengeCompleted or ExpiredPoints case and fill it with prebuilt
 * text, section, headline and card states. The sealed hierarchy lets a `when` over ContentView
 * cover every case without an else branch.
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
 * The root is marked serializable so the sealed hierarchy can be encoded polymorphically; each
 * concrete case carries its own annotation too.
 */
@Serializable
public sealed class RewardPointsHistoryDetailsContentViewState : ViewState {

    public sealed class ContentView : RewardPointsHistoryDetailsContentViewState() {
        /**
         * Only id and icon have defaults, an empty id and the trophy icon, so every other state
         * must be supplied. The internal constructor keeps construction inside this module.
         */
        @Serializable
        public data class ChallengeCompleted internal constructor(
            public override val id: String = "",

            public override val icon: SemanticIcon = SemanticIcon.Trophy,

            public override val balanceChangeTextViewState: SwiftlyTextViewState,

            public override val titleTextViewState: SwiftlyTextViewState,

            public override val earnedDateTextViewState: SwiftlyTextViewState,

            public override val expiringTextViewState: SwiftlyTextViewState,

            public override val expiringDateTextViewState: SwiftlyTextViewState,

            public override val balanceViewState: SwiftlySectionViewState,

            public override val reasonHeadlineViewState: SwiftlyHeadlineViewState,

            public val reasonChallengeCardViewState: SwiftlyChallengeCardViewState?,

            public val reasonEmptyViewState: SwiftlySectionViewState,
        ) : RewardPointsHistoryDetailsContentViewState.ContentView()

        /**
         * Unlike ChallengeCompleted, every argument here is required and the earned date may be
         * null. There are no expiring-date, balance or reason states.
         */
        @Serializable
        public data class ExpiredPoints internal constructor(
            public override val id: String,

            public override val icon: SemanticIcon,

            public override val balanceChangeTextViewState: SwiftlyTextViewState,

            public override val titleTextViewState: SwiftlyTextViewState,

            public override val earnedDateTextViewState: SwiftlyTextViewState?,

            public override val expiringTextViewState: SwiftlyTextViewState,
        ) : RewardPointsHistoryDetailsContentViewState.ContentView()
    }
}
