/*
 * Models the view state of a vertical coupon card as a sealed hierarchy whose Content subtypes
 * Available, Clipping and Expired carry the same card data and differ only in how they derive the
 * card's button. Each subtype computes buttonViewState once, at construction, from its buttonText
 * and buttonAction, styled with the shared buttonStyle. The tap and button callbacks are
 * transient, so serialization keeps only the data, and a decoded state gets the no-op default
 * lambdas.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
sealed class SwiftlyVCouponCardViewState : ViewState {

    /**
     * A getter rather than a stored field, so it returns PrimarySolid on every read and adds no
     * serialized property; every Content subtype styles its button with it.
     */
    protected val buttonStyle: ChipVariant
        get() = ChipVariant.PrimarySolid

    @Serializable
    sealed class Content : SwiftlyVCouponCardViewState() {
        abstract val id: String
        abstract val style: SwiftlyVCouponCardStyle
        abstract val flag: SwiftlyFlagViewState?
        abstract val imageSource: SwiftlyImageSource
        abstract val brandText: String
        abstract val valueText: String?
        abstract val descriptionText: String
        abstract val expirationDate: String
        /**
         * Nullable here so Clipping and Expired can omit the button; Available narrows both
         * buttonText and buttonAction to non-null types.
         */
        abstract val buttonText: String?
        abstract val tapAction: (String) -> Unit
        abstract val buttonAction: ((String) -> Unit)?
        abstract val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState?
        abstract val buttonViewState: SwiftlyButtonViewState?

        @Serializable
        data class Available(
            override val id: String,
            override val style: SwiftlyVCouponCardStyle,
            override val flag: SwiftlyFlagViewState?,
            override val imageSource: SwiftlyImageSource,
            override val brandText: String,
            override val valueText: String?,
            override val descriptionText: String,
            override val expirationDate: String,
            override val buttonText: String,
            @Transient override val tapAction: (String) -> Unit = {
            }, @Transient override val buttonAction: ((String) -> Unit) = {
            }, override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
        ) : Content() {

            // Built unconditionally because Available's text and action can never be null. As a
            // body property it is left out of the data class equals, hashCode and toString, and
            // copy() rebuilds it from the new arguments.
            override val buttonViewState: SwiftlyButtonViewState = SwiftlyButtonViewState(
                value = SwiftlyButtonContent.Text(
                    text = buttonText
                ),
                style = buttonStyle,
                status = AsyncStatus.Active,
                cornerRadius = CardHeight.Short, // TODO fix this
            )
        }

        /**
         * Same fields as Available, but buttonText and buttonAction may be null, which makes the
         * button optional.
         */
        @Serializable
        data class Clipping(
            override val id: String,
            override val style: SwiftlyVCouponCardStyle,
            override val flag: SwiftlyFlagViewState?,
            override val imageSource: SwiftlyImageSource,
            override val brandText: String,
            override val valueText: String?,
            override val descriptionText: String,
            override val expirationDate: String,
            override val buttonText: String?,
            @Transient override val tapAction: (String) -> Unit = {
            }, @Transient override val buttonAction: ((String) -> Unit)? = {
            }, override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
        ) : Content() {

            override val buttonViewState: SwiftlyButtonViewState? =
                if (buttonAction != null && buttonText != null) {
                    SwiftlyButtonViewState(
                        value = SwiftlyButtonContent.Text(
                            text = buttonText
                        ),
                        style = buttonStyle,
                        status = AsyncStatus.Failed,
                        cornerRadius = CardHeight.Short,
                    )
                } else {
                    // Taken whenever either the action or the text is null.
                    null
                }
        }

        @Serializable
        data class Expired(
            override val id: String,
            override val style: SwiftlyVCouponCardStyle,
            override val flag: SwiftlyFlagViewState?,
            override val imageSource: SwiftlyImageSource,
            override val brandText: String,
            override val valueText: String?,
            override val descriptionText: String,
            override val expirationDate: String,
            override val buttonText: String?,
            @Transient override val tapAction: (String) -> Unit = {
            }, @Transient override val buttonAction: ((String) -> Unit)? = {
            }, override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
        ) : Content() {

            // Same rule as Clipping: the button exists only when both the action and the text are
            // non-null, and it is built with Failed status.
            override val buttonViewState: SwiftlyButtonViewState? =
                if (buttonAction != null && buttonText != null) {
                    SwiftlyButtonViewState(
                        value = SwiftlyButtonContent.Text(
                            text = buttonText
                        ),
                        style = buttonStyle,
                        status = AsyncStatus.Failed,     // TODO fix this
                        cornerRadius = CardHeight.Short, // TODO fix this
                    )
                } else {
                    null
                }
        }
    }
}
