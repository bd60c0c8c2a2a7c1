/*
 * Models a coupon card's view state as a sealed hierarchy: a Skeleton placeholder that carries
 * only an id and a style, or one of three Content states (Available, Redeemed, Expired). The
 * Content states share one set of abstract fields. Available adds an optional limits text and
 * Redeemed adds a redeemed date. Because the classes are kotlinx Serializable and sealed, each
 * concrete subclass can be encoded and decoded polymorphically through the base type.
 */
package com.caltano.platform.ui.componentCore.loyalty

import com.caltano.platform.ui.componentCore.InsetSize
import com.caltano.platform.ui.componentCore.SwiftlyDividerViewState
import com.caltano.platform.ui.componentCore.SwiftlyFlagViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyImageViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import com.caltano.platform.ui.componentCore.TypeScale
import com.caltano.platform.ui.componentCore.ViewState
import kotlinx.serialization.Serializable

/**
 * Being sealed, only the nested subclasses can extend it, so a `when` over this type is exhaustive
 * across Skeleton, Available, Redeemed and Expired.
 */
@Serializable
public sealed class SwiftlyCouponCoreViewState : ViewState {

    /**
     * Each concrete state supplies this id through its constructor; Skeleton defaults it when none
     * is given.
     */
    public abstract override val id: String

    /**
     * Every state, Skeleton included, must be built with a style, so styling never depends on
     * whether coupon data has arrived.
     */
    public abstract val style: SwiftlyCouponCoreStyle

    /**
     * A core model of coupons.
     */
    @Serializable
    public sealed class Content : SwiftlyCouponCoreViewState() {

        /**
         * A core model of available coupons.
         */
        @Serializable
        public data class Available(
            override val id: String,
            override val style: SwiftlyCouponCoreStyle,
            override val flag: SwiftlyFlagViewState?,
            override val imageSource: SwiftlyImageSource?,
            override val brandText: String,
            override val valueText: String,
            override val descriptionText: String,
            override val expirationDate: String,
            override val hasNoImage: Boolean,
            override val descriptionHeader: SwiftlyHeadlineViewState,
            override val dividerViewState: SwiftlyDividerViewState,
            val limitsText: SwiftlyTextViewState? = null,
        ) : Content()

        /**
         * A core model of redeemed coupons.
         */
        @Serializable
        public data class Redeemed(
            override val id: String,
            override val style: SwiftlyCouponCoreStyle,
            override val flag: SwiftlyFlagViewState?,
            override val imageSource: SwiftlyImageSource?,
            override val brandText: String,
            override val valueText: String,
            override val descriptionText: String,
            override val expirationDate: String,
            override val hasNoImage: Boolean,
            override val descriptionHeader: SwiftlyHeadlineViewState,
            override val dividerViewState: SwiftlyDividerViewState,
            val redeemedDate: String,
        ) : Content()

        /**
         * A core model of expired coupons.
         */
        @Serializable
        public data class Expired(
            override val id: String,
            override val style: SwiftlyCouponCoreStyle,
            override val flag: SwiftlyFlagViewState?,
            override val imageSource: SwiftlyImageSource?,
            override val brandText: String,
            override val valueText: String,
            override val descriptionText: String,
            override val expirationDate: String,
            override val hasNoImage: Boolean,
            override val descriptionHeader: SwiftlyHeadlineViewState,
            override val dividerViewState: SwiftlyDividerViewState,
        ) : Content()

        /**
         * Redeclared abstract here so that the image getter below can read it; each of the three
         * data classes supplies the value.
         */
        abstract override val id: String

        /** Optional flag of the coupon. */
        public abstract val flag: SwiftlyFlagViewState?

        public abstract val imageSource: SwiftlyImageSource?

        /** Text describing the brand the coupon can be used to purchase. */
        public abstract val brandText: String

        /** Text describing the number of dollars / percentage off the coupon represents. */
        public abstract val valueText: String

        /** Main marketing copy describing the coupon. */
        public abstract val descriptionText: String

        /** Text describing the expiration date of the coupon. */
        public abstract val expirationDate: String

        /**
         * Stored as its own constructor value and not derived from imageSource in this class, so
         * callers set the two together.
         */
        public abstract val hasNoImage: Boolean

        /** The headline describing the description of the coupon. */
        public abstract val descriptionHeader: SwiftlyHeadlineViewState

        /**
         * Computed on every read, not stored, so it has no backing field and takes no part in
         * serialization. It reuses the coupon id as the image id with fixed size and padding. For
         * example, an Available state with id "c1" and a null imageSource yields an image with id
         * "c1", a null source, XLarge size and no padding.
         */
        public val image: SwiftlyImageViewState
            get() = SwiftlyImageViewState(
                id = id,
                source = imageSource,
                size = TypeScale.XLarge,
                padding = InsetSize.None,
            )

        /**
         * Required by all three content states; Skeleton has no divider.
         */
        public abstract val dividerViewState: SwiftlyDividerViewState
    }

    /**
     * A initial state of a card.
     *
     * @property id Optional id of a coupon.
     */
    @Serializable
    public data class Skeleton(
        override val id: String = "",
        override val style: SwiftlyCouponCoreStyle,
    ) : SwiftlyCouponCoreViewState()
}
