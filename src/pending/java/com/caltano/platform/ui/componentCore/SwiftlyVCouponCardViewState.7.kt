/*
 * Models the serializable states a coupon card can show, as a sealed hierarchy under ViewState.
 * Content fixes the id, style, optional flag and image source shared by every content state, so
 * holders of a Content read them without checking the subtype. Failed adds card texts and
 * callbacks and derives an optional retry button from them; Redeemed carries only the shared
 * fields.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyVCouponCardViewState : ViewState {

    @Serializable
    sealed class Content : SwiftlyVCouponCardViewState() {
        abstract val id: String
        abstract val style: ComponentKind
        abstract val flag: SwiftlyFlagViewState?
        abstract val imageSource: SwiftlyImageSource

        /**
         * Because buttonAction defaults to an empty lambda rather than null, a caller passing only
         * buttonText, say "Retry", still gets a button; null for either yields none.
         */
        @Serializable
        data class Failed(
            override val id: String,
            override val style: ComponentKind,
            override val flag: SwiftlyFlagViewState?,
            override val imageSource: SwiftlyImageSource,
            val brandText: String,
            val valueText: String?,
            val descriptionText: String,
            val expirationDate: String,
            val buttonText: String?,
            val tapAction: (String) -> Unit = {},
            val buttonAction: ((String) -> Unit)? = {},
            val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
        ) : Content() {
            // Retry button, shown only when both an action and a label are present; not part of equals/hashCode/copy
            val buttonViewState: SwiftlyButtonViewState? = if (buttonAction != null && buttonText != null) SwiftlyButtonViewState(
                buttonContent = SwiftlyButtonContent.IconWithText(
                    icon = SwiftlyButtonIcon(SemanticIcon.Refresh, IconPlacement.Leading),
                    label = buttonText,
                ),
                buttonStyle = buttonStyle,
                asyncStatus = AsyncStatus.Failed,
                size = ButtonSize.Short,
            ) else null
        }

        /**
         * A plain class, not a data class, so two Redeemed instances with equal fields are unequal
         * under equals.
         */
        @Serializable class Redeemed(
            override val id: String,
            override val style: ComponentKind,
            override val flag: SwiftlyFlagViewState?,
            override val imageSource: SwiftlyImageSource,
        ) : Content()
    }
}
