package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

// This file shows part of the SwiftlyVCouponCardViewState class: the abstract Content base and its
// Redeemed variant, which holds the coupon's data and derives its button state from its button text and action.
// Members used here, declared in other parts:
// protected val buttonStyle: ButtonStyle
@Serializable
public sealed class SwiftlyVCouponCardViewState : ViewState {
    @Serializable
    public sealed class Content : SwiftlyVCouponCardViewState() {

        @Serializable
        public data class Redeemed(
            override val id: String,
            override val style: Style,
            override val flag: SwiftlyFlagViewState?,
            override val imageSource: SwiftlyImageSource,
            override val brandText: String,
            override val valueText: String?,
            override val descriptionText: String,
            override val expirationDate: String,
            override val buttonText: String?,
            override val tapAction: (id: String) -> Unit = {},
            override val buttonAction: ((id:String) -> Unit)? = {},
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
        ) : Content() {
            // Built only when both buttonAction and buttonText are non-null; buttonAction defaults
            // to an empty lambda, so a non-null buttonText alone yields a button. As a body
            // property it stays out of equals, hashCode and copy, and is recomputed from the
            // copied values.
            override val buttonViewState: SwiftlyButtonViewState? = if (buttonAction != null && buttonText != null) {
                // A redeemed coupon's button is always inactive and short.
                SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.Text(buttonText),
                    style = buttonStyle,
                    buttonState = ButtonState.Inactive,
                    size = ButtonSize.Short
                )
            } else {
                null
            }
        }
    }
}
