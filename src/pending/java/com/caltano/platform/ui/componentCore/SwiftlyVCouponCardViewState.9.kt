package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

// Redeemed and skeleton variants of the SwiftlyVCouponCardViewState hierarchy.
// Members declared elsewhere in the hierarchy and used here:
// abstract val buttonAction: ((String) -> Unit)?
// abstract val id: String
// abstract val style: SwiftlyVCouponCardStyle
// abstract val tapAction: (String) -> Unit
@Serializable
sealed class SwiftlyVCouponCardViewState : ViewState {

    @Serializable
    sealed class Content : SwiftlyVCouponCardViewState() {

        @Serializable
        data class Redeemed(
            override val id: String,
            override val style: SwiftlyVCouponCardStyle,
            val flag: SwiftlyFlagViewState?,
            val imageSource: SwiftlyImageSource,
            val brandText: String,
            val valueText: String?,
            val descriptionText: String,
            val expirationDate: String,
            val buttonText: String?,
            @Contextual override val tapAction: (String) -> Unit = {},
            @Contextual override val buttonAction: ((String) -> Unit)? = {},
            val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
            override val buttonViewState: SwiftlyButtonViewState? = null
        ) : Content()
    }

    @Serializable
    data class Skeleton(
        override val id: String = "",
        override val style: SwiftlyVCouponCardStyle,
        @Contextual override val tapAction: (String) -> Unit = {},
        @Contextual override val buttonAction: ((String) -> Unit)? = {}
    ) : SwiftlyVCouponCardViewState() {
        // This is a getter with no backing field, so each access builds a new image state, and it
        // is never serialized.
        override val image: SwiftlyImageViewState
            get() = SwiftlyImageViewState.create(
                size = TypeScale.Medium
            )
        // A button placeholder appears whenever buttonAction is non-null. Because it defaults to a
        // no-op lambda, pass null explicitly to hide it.
        override val buttonViewState: SwiftlyButtonViewState?
            get() = if (buttonAction != null) {
                SwiftlyButtonViewState.create(
                    height = CardHeight.Short
                )
            } else {
                null
            }
    }
}
