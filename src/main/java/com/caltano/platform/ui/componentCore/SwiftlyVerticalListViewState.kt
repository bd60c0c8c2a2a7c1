/*
 * Models a vertical list of cards as a closed set of variants, each pairing an optional headline
 * and a skeleton flag with one kind of card content. Each variant fixes its own layout style,
 * either List or Grid, and no constructor parameter can change it. A renderer can branch on the
 * subclass to choose the card type and read layoutStyle to choose the arrangement. Empty is the
 * one variant that holds a single empty-state view instead of a list, and it cannot be built as a
 * skeleton.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.ui.componentCore.loyalty.SwiftlyChallengeCardViewState
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyRewardCardViewState
import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyVerticalListViewState: ViewState {

    abstract override val id: String
    abstract val headlineViewState: SwiftlyHeadlineViewState?
    abstract val isSkeleton: Boolean
    /**
     * Every variant sets this in its class body rather than the primary constructor, so it plays
     * no part in data-class equals, hashCode or copy.
     */
    abstract val layoutStyle: SwiftlyVerticalListLayoutStyle

    @Serializable
    data class Products(
        override val id: String = "",
        override val headlineViewState: SwiftlyHeadlineViewState? = null,
        val productsViewState: List<SwiftlyHProductCardViewState>,
        override val isSkeleton: Boolean = false
    ): SwiftlyVerticalListViewState() {
        /**
         * Product cards stack in a single column.
         */
        override val layoutStyle: SwiftlyVerticalListLayoutStyle = SwiftlyVerticalListLayoutStyle.List
    }

    @Serializable
    data class Deals(
        override val id: String = "",
        override val headlineViewState: SwiftlyHeadlineViewState? = null,
        val dealsViewState: List<SwiftlyDealCardViewState>,
        override val isSkeleton: Boolean = false
    ): SwiftlyVerticalListViewState() {
        /**
         * Deal cards are arranged as a grid, unlike products.
         */
        override val layoutStyle: SwiftlyVerticalListLayoutStyle = SwiftlyVerticalListLayoutStyle.Grid
    }

    @Serializable
    data class Featured(
        override val id: String = "",
        override val headlineViewState: SwiftlyHeadlineViewState? = null,
        val featuredViewStates: List<SwiftlyFeaturedCardViewState>,
        override val isSkeleton: Boolean = false
    ): SwiftlyVerticalListViewState() {
        /** The interactive content's form: its cards under an optional headline. */
        constructor(headline: SwiftlyHeadlineViewState? = null, skeletonItems: List<SwiftlyFeaturedCardViewState>) :
            this(headlineViewState = headline, featuredViewStates = skeletonItems)

        /**
         * The secondary constructor above only renames its parameters. It leaves id at its default
         * and isSkeleton false, so passing skeleton cards through it does not set the skeleton
         * flag.
         */
        override val layoutStyle: SwiftlyVerticalListLayoutStyle = SwiftlyVerticalListLayoutStyle.List
    }

    @Serializable
    data class Instructions(
        override val id: String = "",
        override val headlineViewState: SwiftlyHeadlineViewState? = null,
        val instructionViewStates: List<SwiftlyInstructionViewState>,
        override val isSkeleton: Boolean = false
    ): SwiftlyVerticalListViewState() {
        /**
         * Instruction steps are always shown as a single-column list.
         */
        override val layoutStyle: SwiftlyVerticalListLayoutStyle = SwiftlyVerticalListLayoutStyle.List
    }

    @Serializable
    data class Rewards(
        override val id: String = "",
        override val headlineViewState: SwiftlyHeadlineViewState? = null,
        val rewardsViewState: List<SwiftlyRewardCardViewState>,
        override val isSkeleton: Boolean = false
    ): SwiftlyVerticalListViewState() {
        /** The list as the rewards screens build it. */
        constructor(itemStates: List<SwiftlyRewardCardViewState>, isLoading: Boolean, headlineState: SwiftlyHeadlineViewState? = null) :
            this("", headlineState, itemStates, isLoading)

        /**
         * The secondary constructor maps isLoading onto isSkeleton. For example, Rewards(items,
         * true) gives no headline, isSkeleton true and a Grid layout.
         */
        override val layoutStyle: SwiftlyVerticalListLayoutStyle = SwiftlyVerticalListLayoutStyle.Grid
    }

    @Serializable
    data class Empty(
        override val id: String = "",
        override val headlineViewState: SwiftlyHeadlineViewState? = null,
        val emptyViewState: SwiftlyEmptyStateViewState
    ) : SwiftlyVerticalListViewState() {
        /**
         * Takes the empty state first and requires the headline argument, though it may be null;
         * the id is left at its default.
         */
        constructor(emptyState: SwiftlyEmptyStateViewState, headlineState: SwiftlyHeadlineViewState?) : this("", headlineState, emptyState)

        override val layoutStyle: SwiftlyVerticalListLayoutStyle = SwiftlyVerticalListLayoutStyle.List
        /**
         * A body property with a private setter that nothing in this class assigns, so it holds
         * false and is excluded from equals and copy.
         */
        override var isSkeleton: Boolean = false
            private set
    }

    @Serializable
    data class Selection(
        override val id: String = "",
        override val headlineViewState: SwiftlyHeadlineViewState? = null,
        val selectionViewStates: List<SwiftlySelectionViewState>,
        override val isSkeleton: Boolean = false
    ) : SwiftlyVerticalListViewState() {
        /**
         * Selection rows use the single-column list layout.
         */
        override val layoutStyle: SwiftlyVerticalListLayoutStyle = SwiftlyVerticalListLayoutStyle.List
    }

    @Serializable
    data class ShoppingListItem(
        override val id: String = "",
        override val headlineViewState: SwiftlyHeadlineViewState? = null,
        val shoppingListItemViewStates: List<SwiftlyShoppingListItemViewState>,
        override val isSkeleton: Boolean = false
    ) : SwiftlyVerticalListViewState() {
        /**
         * Shopping list items use the single-column list layout.
         */
        override val layoutStyle: SwiftlyVerticalListLayoutStyle = SwiftlyVerticalListLayoutStyle.List
    }

    @Serializable
    data class Coupons(
        override val id: String = "",
        override val headlineViewState: SwiftlyHeadlineViewState? = null,
        val couponsViewState: List<SwiftlyVCouponCardViewState>,
        val couponStyle: SwiftlyVCouponCardStyle,
        override val isSkeleton: Boolean = false
    ) : SwiftlyVerticalListViewState() {
        /**
         * couponStyle travels with the cards so each coupon in the grid can be drawn in that
         * style.
         */
        override val layoutStyle: SwiftlyVerticalListLayoutStyle = SwiftlyVerticalListLayoutStyle.Grid
    }

    data class Challenges(
        override val id: String = "",
        override val headlineViewState: SwiftlyHeadlineViewState? = null,
        val challengeCardViewStates: List<SwiftlyChallengeCardViewState>,
        override val isSkeleton: Boolean = false,
    ) : SwiftlyVerticalListViewState() {
        /**
         * A getter with no backing field, so every read returns List.
         */
        override val layoutStyle: SwiftlyVerticalListLayoutStyle
            get() = SwiftlyVerticalListLayoutStyle.List
    }
}
