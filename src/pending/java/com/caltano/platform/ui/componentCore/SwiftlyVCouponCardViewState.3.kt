/*
 * Models a coupon card's UI state as a closed hierarchy, with Content declaring the fields every
 * card carries and two nested variants filling them in. Clipped derives its button state from
 * buttonAction and buttonText, while Clipping has the caller supply the button state directly.
 * Both variants have internal constructors, so instances are built only inside this module.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
public sealed class SwiftlyVCouponCardViewState : ViewState {
    /**
     * Clipped and Clipping are declared inside Content, so outside code names them as
     * Content.Clipped and Content.Clipping.
     */
    @Serializable
    public sealed class Content : SwiftlyVCouponCardViewState() {
        public abstract val id: String
        public abstract val style: CouponCardStyle
        public abstract val flag: SwiftlyFlagViewState?
        public abstract val imageSource: SwiftlyImageSource
        public abstract val brandText: String
        public abstract val valueText: String?
        public abstract val descriptionText: String
        public abstract val expirationDate: String
        public abstract val buttonText: String?
        public abstract val tapAction: (id: String) -> Unit
        /**
         * In Clipped this defaults to an empty lambda rather than null, so the button appears by
         * default whenever buttonText is non-null.
         */
        public abstract val buttonAction: ((id: String) -> Unit)?
        public abstract val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState?
        public abstract val buttonViewState: SwiftlyButtonViewState?

    @Serializable
    public data class Clipped internal constructor(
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
        override val tapAction: (id: String) -> Unit = {},
        @Contextual
        override val buttonAction: ((id: String) -> Unit)? = {},
        override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
    ) : Content() {
        // A check-marked button is shown only when both an action and a label are present.
        override val buttonViewState: SwiftlyButtonViewState? =
            if (buttonAction != null && buttonText != null) {
                // For example, buttonText "Clipped" with the default action gives a leading check
                // icon beside "Clipped", with Success intent and Short size.
                SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.IconWithText(
                        SwiftlyButtonIcon(SemanticIcon.Check, SwiftlyButtonIconPlacement.Leading),
                        buttonText,
                    ),
                    style = buttonStyle,
                    intent = SwiftlyButtonIntent.Success,
                    size = SwiftlyButtonSize.Short,
                )
            } else {
                // Reached when buttonText is null or when a caller passes buttonAction = null
                // explicitly.
                null
            }
    }

    @Serializable
    public class Clipping internal constructor(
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
        override val tapAction: (id: String) -> Unit,
        @Contextual
        override val buttonAction: ((id: String) -> Unit)?,
        override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState?,
        override val buttonViewState: SwiftlyButtonViewState?,
    ) : Content()
    }
}
