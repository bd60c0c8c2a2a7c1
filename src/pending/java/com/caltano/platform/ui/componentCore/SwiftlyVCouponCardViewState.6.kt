/*
 * Models a coupon card's view states for serialization. The sealed root fixes a null deeplink and
 * one button style. Each Content subtype takes the card's text, image and callbacks, and computes
 * its own button view state when it is constructed. Expired builds a text button from buttonText
 * alone, while Failed builds a refresh-icon button only when both text and action are present.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyVCouponCardViewState : ComponentViewState {

    override val deeplink: String? = null

    /**
     * Base-class properties are initialized before subclass bodies run, so both subtypes can read
     * this while computing buttonViewState.
     */
    protected val buttonStyle = ButtonStyle.Information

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
        abstract val buttonText: String?
        abstract val tapAction: (String) -> Unit
        /**
         * Expired ignores this when building its button, while Failed uses whether it is null to
         * decide if a button appears.
         */
        abstract val buttonAction: ((String) -> Unit)?
        abstract val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState?
        abstract val buttonViewState: SwiftlyButtonViewState?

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
            override val tapAction: (String) -> Unit = {},
            override val buttonAction: ((String) -> Unit)? = {},
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
        ) : Content() {
            // Declared in the body, so it is left out of equals, hashCode and toString, and copy()
            // recomputes it from the new buttonText. For buttonText "Clip" the result is a short
            // Default-state text-only button, and a null buttonText gives no button.
            override val buttonViewState: SwiftlyButtonViewState? =
                buttonText?.let {
                    SwiftlyButtonViewState(
                        style = buttonStyle,
                        content = SwiftlyButtonContent.TextOnly(it),
                        state = ButtonState.Default,
                        size = ButtonSize.Short,
                        deeplink = null,
                    )
                }
        }

        @Serializable
        class Failed(
            override val id: String,
            override val style: SwiftlyVCouponCardStyle,
            override val flag: SwiftlyFlagViewState?,
            override val imageSource: SwiftlyImageSource,
            override val brandText: String,
            override val valueText: String?,
            override val descriptionText: String,
            override val expirationDate: String,
            override val buttonText: String?,
            override val tapAction: (String) -> Unit = {},
            override val buttonAction: ((String) -> Unit)? = {},
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
        ) : Content() {
            // buttonAction defaults to an empty lambda, so a button appears whenever buttonText is
            // set unless a caller passes null explicitly. For example, buttonText "Retry" with the
            // default action gives a short Failed-state button with a leading refresh icon.
            override val buttonViewState: SwiftlyButtonViewState? =
                if (buttonAction != null && buttonText != null) {
                    SwiftlyButtonViewState(
                        style = buttonStyle,
                        content =
                            SwiftlyButtonContent.IconWithText(
                                icon =
                                    SwiftlyButtonIcon(
                                        icon = SemanticIcon.Refresh,
                                        position = ButtonIconPosition.Leading,
                                    ),
                                text = buttonText,
                            ),
                        state = ButtonState.Failed,
                        size = ButtonSize.Short,
                    )
                } else {
                    // Without both a label and an action, no button is built.
                    null
                }
        }

    }

}
