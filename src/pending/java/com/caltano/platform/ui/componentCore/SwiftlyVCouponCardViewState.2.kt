package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

// This file shows part of the class SwiftlyVCouponCardViewState: its Available and Clipped content variants,
// which hold a coupon card's display fields and build the button state for the clipped variant.
// Members used here and declared in other parts of the class:
//   protected val buttonStyle: ChipVariant
//   val buttonAction: Function1<String, Unit>?
//   val buttonText: String?
@Serializable
public sealed class SwiftlyVCouponCardViewState : ViewState {
    @Serializable
    public sealed class Content : SwiftlyVCouponCardViewState() {

        @Serializable
        public data class Available internal constructor(
            val id: String,
            val style: SwiftlyVCouponCardStyle,
            val flag: SwiftlyFlagViewState?,
            val imageSource: SwiftlyImageSource,
            val brandText: String,
            override val valueText: String?,
            val descriptionText: String,
            val expirationDate: String,
            override val buttonText: String?,
            @Contextual
            override val tapAction: (String) -> Unit = {},
            @Contextual
            override val buttonAction: ((String) -> Unit)? = {},
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
        ) : Content()

        /**
         * buttonAction defaults to a no-op rather than null. A Clipped card built with a
         * buttonText therefore gets a button unless the caller passes null explicitly.
         */
        @Serializable
        public data class Clipped internal constructor(
            val id: String,
            val style: SwiftlyVCouponCardStyle,
            val flag: SwiftlyFlagViewState?,
            val imageSource: SwiftlyImageSource,
            val brandText: String,
            override val valueText: String?,
            val descriptionText: String,
            val expirationDate: String,
            override val buttonText: String?,
            @Contextual
            override val tapAction: (String) -> Unit = {},
            @Contextual
            override val buttonAction: ((String) -> Unit)? = {},
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
        ) : Content() {
            // Only shown when both a button action and a button text are present.
            public val buttonViewState: SwiftlyButtonViewState? = buttonAction?.let {
                // The action is only checked for presence and is not handed to the button state.
                // Because this is an initializer rather than a getter, the value is fixed when the
                // object is built. copy() rebuilds it, and as a body property it stays out of
                // equals and hashCode.
                buttonText?.let { text ->
                    SwiftlyButtonViewState(
                        content = SwiftlyButtonContent.IconWithText(
                            icon = SwiftlyButtonIcon(SemanticIcon.Check, IconPlacement.Leading),
                            text = text
                        ),
                        style = buttonStyle,
                        intent = ButtonIntent.Success,
                        size = ButtonSize.Short
                    )
                }
            }
        }
    }
}
