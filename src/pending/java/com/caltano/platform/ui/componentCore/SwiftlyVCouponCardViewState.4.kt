package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyVCouponCardViewState : ViewState {
    abstract val id: String

    @Serializable
    sealed class Content(
    ) : SwiftlyVCouponCardViewState() {

        /**
         * Because buttonViewState is declared in the body rather than the constructor, equals,
         * hashCode and copy ignore it, and copy recomputes it from the new values. The lambda
         * fields compare by identity, so states built with different lambda instances are never
         * equal. buttonAction defaults to a no-op rather than null, so a button appears whenever
         * buttonText is set unless null is passed explicitly.
         */
        @Serializable
        data class Clipping(
            override val id: String,
            override val style: CouponCardStyle,
            override val flag: SwiftlyFlagViewState?,
            override val imageSource: SwiftlyImageSource,
            override val brandText: String,
            override val valueText: String?,
            override val descriptionText: String,
            override val expirationDate: String,
            override val buttonText: String?,
            @Contextual
            override val tapAction: (String) -> Unit = {},
            @Contextual
            override val buttonAction: ((String) -> Unit)? = {},
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
        ) : Content() {
            // A loading button is shown only when both a button action and a button text are set.
            override val buttonViewState: SwiftlyButtonViewState? = if (buttonAction != null && buttonText != null) {
                SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.Icon(
                        SwiftlyButtonIcon(
                            iconType = SemanticIcon.Pending,
                            iconPosition = ButtonIconPosition.Leading,
                        ),
                    ),
                    style = buttonStyle,
                    state = ButtonState.Loading,
                    size = ButtonSize.Short,
                )
            } else {
                null
            }
        }

        /**
         * The style of the Swiftly Component.
         */
        abstract val style: CouponCardStyle
        /**
         * Derived by each subclass from its other fields rather than passed in; null means no
         * button.
         */
        abstract val buttonViewState: SwiftlyButtonViewState?

        /**
         * The flag which should be displayed on the card, given a value is passed in to it.
         */
        abstract val flag: SwiftlyFlagViewState?
        abstract val buttonText: String?

        /**
         * Tap action for the component.
         */
        abstract val tapAction: (String) -> Unit
        /**
         * Null suppresses the button even when buttonText is present.
         */
        abstract val buttonAction: ((String) -> Unit)?

        /**
         * The image that should be loaded in to the widget.
         */
        abstract val imageSource: SwiftlyImageSource

        /**
         * The brand that should be written in the text field of the coupon widget.
         */
        abstract val brandText: String

        /**
         * The value text of the coupon card.
         */
        abstract val valueText: String?

        /**
         * The description of the coupon card.
         */
        abstract val descriptionText: String

        /**
         * The date which the coupon expires.
         */
        abstract val expirationDate: String

        abstract val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState?
    }
}
