package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyVCouponCardViewState : ViewState {
    abstract val id: String
    abstract val style: SwiftlyVCouponCardStyle
    abstract val image: SwiftlyImageViewState
    /**
     * Null means the card renders no button.
     */
    abstract val buttonViewState: SwiftlyButtonViewState?
    abstract val buttonAction: ((id: String) -> Unit)?
    abstract val tapAction: (id: String) -> Unit

    @Serializable
    sealed class Content : SwiftlyVCouponCardViewState() {
        abstract override val id: String
        abstract val flag: SwiftlyFlagViewState?
        abstract val imageSource: SwiftlyImageSource
        abstract val brandText: String
        abstract val valueText: String?
        abstract val descriptionText: String
        abstract val expirationDate: String
        abstract val buttonText: String?
        abstract val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState?

        override val image: SwiftlyImageViewState
            get() = SwiftlyImageViewState(
                imageSource = imageSource,
                typeScale = TypeScale.Medium,
                insetSize = InsetSize.Small,
            )

        /**
         * Button style for the card style: Tertiary for tickets, Clip for buttons.
         */
        protected val buttonStyle: ChipVariant
            get() = when (style) {
                // This when covers every SwiftlyVCouponCardStyle, so adding a style will not
                // compile until it gets a chip variant here.
                SwiftlyVCouponCardStyle.TICKET -> ChipVariant.Tertiary
                SwiftlyVCouponCardStyle.BUTTON -> ChipVariant.Clip
            }

        /**
         * buttonAction defaults to an empty lambda, not null, so a button appears whenever
         * buttonText is set unless the caller passes null for the action explicitly.
         */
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
            override val buttonText: String?,
            override val tapAction: (id: String) -> Unit = {},
            override val buttonAction: ((id: String) -> Unit)? = {},
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
        ) : Content() {
            // The clip button is only shown when both an action and a label are present.
            override val buttonViewState: SwiftlyButtonViewState? = if (buttonAction != null && buttonText != null) {
                // Computed once at construction. copy() recomputes it from the new values, and as
                // a body property it is left out of equals, hashCode and toString.
                SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.IconWithText(
                        icon = SwiftlyButtonIcon(
                            iconOwner = SemanticIcon.Clip,
                            placement = IconPlacement.Leading,
                        ),
                        text = buttonText,
                    ),
                    style = buttonStyle,
                    state = ButtonState.Active,
                    size = ButtonSize.Short,
                )
            } else {
                null
            }
        }

    }

}
