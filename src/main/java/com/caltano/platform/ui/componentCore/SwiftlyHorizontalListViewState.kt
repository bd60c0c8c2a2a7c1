/*
 * Models the states of a horizontal carousel. Each subclass pairs a headline and an optional ad
 * placement with one kind of card list, or, for Empty, with a button. The shared abstract members
 * let callers read id, skeleton flag, headline and ad placement without knowing the subtype, while
 * an exhaustive when over the sealed subclasses reaches the cards. The sealed class and most
 * subclasses are marked for kotlinx serialization.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.ui.componentCore.loyalty.SwiftlyChallengeCardViewState
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyRewardCardViewState
import kotlinx.serialization.Serializable

/**
 * Featured's short constructor passes neither id nor isSkeleton, so they keep their defaults
 * (empty id, false), and it fills the card list from skeletonItems.
 */
@Serializable
sealed class SwiftlyHorizontalListViewState : ViewState {
    abstract override val id: String
    /**
     * Every subclass sets this through its constructor except Empty, which overrides it with a
     * body property.
     */
    abstract val isSkeleton: Boolean
    /**
     * No subclass gives the headline a default, so every construction path must supply one.
     */
    abstract val headlineViewState: SwiftlyHeadlineViewState
    /**
     * Nullable, and every secondary constructor passes null here.
     */
    abstract val adPlacementViewState: SwiftlyAdPlacementViewState?

    @Serializable
    data class Featured(
        override val id: String = "",
        override val isSkeleton: Boolean = false,
        override val headlineViewState: SwiftlyHeadlineViewState,
        override val adPlacementViewState: SwiftlyAdPlacementViewState?,
        val featuredViewStates: List<SwiftlyFeaturedCardViewState>
    ) : SwiftlyHorizontalListViewState() {
        /** The interactive content's form: a headline over its cards, with no ad placement. */
        constructor(headline: SwiftlyHeadlineViewState, shouldRenderTwoAndAHalfRow: Boolean?, skeletonItems: List<SwiftlyFeaturedCardViewState>) :
            this(headlineViewState = headline, adPlacementViewState = null, featuredViewStates = skeletonItems)
    }

    /**
     * Carries challenge cards from the loyalty package.
     */
    data class Challenges(
        override val id: String = "",
        override val isSkeleton: Boolean = false,
        override val headlineViewState: SwiftlyHeadlineViewState,
        override val adPlacementViewState: SwiftlyAdPlacementViewState?,
        val challengeCardViewStates: List<SwiftlyChallengeCardViewState>
    ) : SwiftlyHorizontalListViewState()

    @Serializable
    data class Coupons(
        override val id: String = "",
        override val isSkeleton: Boolean = false,
        override val headlineViewState: SwiftlyHeadlineViewState,
        override val adPlacementViewState: SwiftlyAdPlacementViewState?,
        val couponViewStates: List<SwiftlyVCouponCardViewState>
    ) : SwiftlyHorizontalListViewState()

    @Serializable
    data class Products(
        override val id: String = "",
        override val isSkeleton: Boolean = false,
        override val headlineViewState: SwiftlyHeadlineViewState,
        override val adPlacementViewState: SwiftlyAdPlacementViewState?,
        val productViewStates: List<SwiftlyVProductCardViewState>
    ) : SwiftlyHorizontalListViewState()

    @Serializable
    data class Tiles(
        override val id: String = "",
        override val isSkeleton: Boolean = false,
        override val headlineViewState: SwiftlyHeadlineViewState,
        override val adPlacementViewState: SwiftlyAdPlacementViewState?,
        val tileViewStates: List<SwiftlyTileViewState>
    ) : SwiftlyHorizontalListViewState()

    /**
     * Holds a button state where its siblings hold a card list.
     */
    @Serializable
    data class Empty(
        override val id: String = "",
        override val headlineViewState: SwiftlyHeadlineViewState,
        override val adPlacementViewState: SwiftlyAdPlacementViewState?,
        val swiftlyButtonViewState: SwiftlyButtonViewState
    ) : SwiftlyHorizontalListViewState() {
        // The arguments come button first, headline second, but the primary constructor receives
        // them as headline, null ad placement, then button.
        constructor(ctaState: SwiftlyButtonViewState, headlineState: SwiftlyHeadlineViewState) : this("", headlineState, null, ctaState)

        // Not part of the constructor, so equals, hashCode, toString and copy ignore it.
        override var isSkeleton: Boolean = false
            // Nothing outside Empty can assign this, and nothing shown inside does, so it reads
            // false.
            private set
    }

    /**
     * The short constructor maps isLoading to isSkeleton, so Rewards(items, true, headline) gives
     * isSkeleton = true with an empty id.
     */
    @Serializable
    data class Rewards(
        override val id: String = "",
        override val isSkeleton: Boolean = false,
        override val headlineViewState: SwiftlyHeadlineViewState,
        override val adPlacementViewState: SwiftlyAdPlacementViewState?,
        val rewardViewStates: List<SwiftlyRewardCardViewState>
    ) : SwiftlyHorizontalListViewState() {
        /** The carousel as the rewards list builds it, without an ad placement. */
        constructor(itemStates: List<SwiftlyRewardCardViewState>, isLoading: Boolean, headlineState: SwiftlyHeadlineViewState) :
            this("", isLoading, headlineState, null, itemStates)
    }
}
