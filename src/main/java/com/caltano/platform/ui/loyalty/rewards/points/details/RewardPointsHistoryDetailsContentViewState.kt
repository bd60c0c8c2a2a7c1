/*
 * Describes, as serializable data, what a reward points history details screen shows in each of
 * its states: one of several entry-specific ContentView variants, a loading Skeleton, or an Error.
 * The ContentView variants expose the same header, date, expiry and balance view states through
 * shared abstract members, so a renderer can lay out the common part from ContentView alone and
 * branch on the concrete type only for the reason area. Skeleton builds its placeholder texts and
 * row from its own id, and Error holds only an empty-state view state. Because the root is a
 * @Serializable sealed class, kotlinx.serialization writes each subclass with a type
 * discriminator; ExpiredPoints and Skeleton set theirs with @SerialName, while the rest use the
 * default fully qualified class name.
 */
package com.caltano.platform.ui.loyalty.rewards.points.details

import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.SemanticTypography
import com.caltano.platform.ui.componentCore.SwiftlyHRewardCardViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import com.caltano.platform.ui.componentCore.ViewState
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyChallengeCardViewState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class RewardPointsHistoryDetailsContentViewState : ViewState {

    /**
     * Every subclass supplies id; all except RewardPurchase default it to an empty string, and
     * Skeleton also passes it on as the id of each placeholder text and of its skeleton row.
     */
    abstract override val id: String

    /**
     * Shared shape of a loaded entry: every variant below overrides the eight members declared
     * here plus id, and adds only its reason-area fields, either one reason section or an optional
     * card paired with an empty-state section.
     */
    sealed class ContentView : RewardPointsHistoryDetailsContentViewState() {

        /**
         * Each variant picks its own default icon, for example Trophy for CashOut and
         * ChallengeCompleted and PointHistPurchase for Generic and InStorePurchase; RewardPurchase
         * has no default, so callers must always pass one.
         */
        abstract val icon: SemanticIcon
        /**
         * Heading above the reason area, whose content each variant supplies through its own extra
         * fields.
         */
        abstract val reasonHeadlineViewState: SwiftlyHeadlineViewState
        /**
         * Text for the points change of this entry; no variant gives it a default.
         */
        abstract val balanceChangeTextViewState: SwiftlyTextViewState
        /**
         * Section describing the balance; the loading Skeleton uses a SwiftlyRowViewState here
         * instead, so layout code shared between loaded and skeleton states cannot treat the two
         * balance fields as the same type.
         */
        abstract val balanceViewState: SwiftlySectionViewState
        /**
         * Declared nullable so ExpiredPoints can leave out the earned date; every other variant
         * narrows it to non-null, but code reading it through ContentView must still handle null.
         */
        abstract val earnedDateTextViewState: SwiftlyTextViewState?
        abstract val expiringTextViewState: SwiftlyTextViewState
        /**
         * Expiry date text, shown alongside the expiry information held in expiringTextViewState.
         */
        abstract val expiringDateTextViewState: SwiftlyTextViewState
        /**
         * Title of the history entry; required in every variant since none gives it a default.
         */
        abstract val titleTextViewState: SwiftlyTextViewState

        /**
         * Balance adjustment entry; its fields match Generic apart from its default icon,
         * PointHistBalance.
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

        /**
         * Cash-out entry; its fields match Generic, with Trophy as the default icon, the same as
         * ChallengeCompleted.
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
         * The internal constructor limits direct construction of this state to the same module.
         * The challenge card is optional while reasonEmptyViewState is always required, so a
         * section is available for the reason area whenever the card is null.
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
         * Content view for expired points.
         */
        @Serializable
        @SerialName("ExpiredPoints")
        public class ExpiredPoints(
            override val id: String = "",
            override val icon: SemanticIcon = SemanticIcon.PointHistGeneric,
            override val balanceChangeTextViewState: SwiftlyTextViewState,
            override val titleTextViewState: SwiftlyTextViewState,
            override val earnedDateTextViewState: SwiftlyTextViewState?,
            override val expiringTextViewState: SwiftlyTextViewState,
            override val expiringDateTextViewState: SwiftlyTextViewState,
            override val balanceViewState: SwiftlySectionViewState,
            override val reasonHeadlineViewState: SwiftlyHeadlineViewState,
            val reasonSectionViewState: SwiftlySectionViewState,
        ) : ContentView()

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

        /**
         * Unlike its siblings, id and icon have no defaults and must be passed at every
         * construction site. As in ChallengeCompleted, the reason area pairs a nullable reward
         * card with a required empty-state section, so a section is always at hand when no card is
         * given.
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

    // Placeholder content shown while the details are loading
    @Serializable
    @SerialName("Skeleton")
    data class Skeleton(
        override val id: String = "",
        val balanceChangeTextViewState: SwiftlyTextViewState = SwiftlyTextViewState(
            id = id,
            text = "_____",
            typography = SemanticTypography.DisplaySemibold,
            color = SemanticColor.AdditionalSuccess,
            skeleton = true
        ),
        val titleTextViewState: SwiftlyTextViewState = SwiftlyTextViewState(
            id = id,
            text = "___________________",
            typography = SemanticTypography.SubtitleRegular,
            color = SemanticColor.LayoutOnSurface,
            skeleton = true
        ),
        val earnedDateTextViewState: SwiftlyTextViewState = SwiftlyTextViewState(
            id = id,
            text = "____________________",
            typography = SemanticTypography.CaptionRegular,
            color = SemanticColor.LayoutOnSurfaceSecondary,
            skeleton = true
        ),
        val expiringTextViewState: SwiftlyTextViewState = SwiftlyTextViewState(
            id = id,
            text = "___________",
            typography = SemanticTypography.CaptionRegular,
            color = SemanticColor.LayoutOnSurfaceSecondary,
            skeleton = true
        ),
        val balanceViewState: SwiftlyRowViewState = SwiftlyRowViewState.Skeleton(id = id, showDivider = false)
    ) : RewardPointsHistoryDetailsContentViewState()

    // Shown when the entry could not be loaded
    @Serializable
    data class Error(
        override val id: String = "",
        val emptyStateViewState: SwiftlyEmptyStateViewState,
    ) : RewardPointsHistoryDetailsContentViewState()
}
