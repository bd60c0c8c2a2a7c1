package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Represents the coupon card view state with various visual states (like Available, Redeemed, etc.).
 * Holds the common properties; the states are either [Content] states or [Skeleton].
 */
@Serializable
sealed class SwiftlyHCouponCardViewState : ViewState {
    abstract override val id: String
    /**
     * Each state receives the id when invoked, so a single lambda can serve many cards. Data class
     * equality compares lambdas by reference, so otherwise identical states holding different
     * lambda instances are unequal.
     */
    abstract val tapAction: (String) -> Unit
    abstract val buttonAction: (String) -> Unit
    abstract val buttonViewState: SwiftlyButtonViewState
    abstract val image: SwiftlyImageViewState

    /**
     * Content class which represents the actual content state of the coupon.
     * The content state determines the appearance of the coupon based on properties like the flag, description, etc.
     */
    @Serializable
    sealed class Content : SwiftlyHCouponCardViewState() {
        abstract override val id: String
        abstract val flag: SwiftlyFlagViewState?
        abstract val imageSource: SwiftlyImageSource
        /**
         * Nullable, unlike descriptionText, so every consumer must handle a missing value.
         */
        abstract val valueText: String?
        abstract val descriptionText: String
        abstract val expirationDate: String
        abstract val buttonText: String

        /**
         * One getter shared by every Content state, so all of them render with the Clip style.
         * Changing it here changes every state at once.
         */
        protected val buttonStyle
            get() = ButtonStyle.Clip

        /**
         * A specific state of the content: Available.
         * This state corresponds to the coupon being in its default, active state.
         */
        @Serializable
        data class Available(
            override val id: String,
            override val flag: SwiftlyFlagViewState?,
            override val imageSource: SwiftlyImageSource,
            override val valueText: String?,
            override val descriptionText: String,
            override val expirationDate: String,
            override val buttonText: String,
            @Contextual override val tapAction: (String) -> Unit = {},
            @Contextual override val buttonAction: (String) -> Unit = {},
        ) : Content() {
            // Built once at construction from buttonText, so copy(buttonText = ...) yields a
            // matching button. It is not a constructor parameter, so data class equals, hashCode
            // and copy ignore it.
            override val buttonViewState: SwiftlyButtonViewState = SwiftlyButtonViewState(
                content = SwiftlyButtonContent.IconWithText(
                    SwiftlyButtonIcon(
                        icon = SemanticIcon.Clip,
                        orientation = ButtonIconPosition.Leading
                    ),
                    text = buttonText
                ),
                style = buttonStyle,
                state = ButtonState.Active,
                height = ButtonSize.Short
            )
        }

        /**
         * A specific state of the content: Clipped.
         * This state corresponds to the coupon being in a clipped state.
         */
        @Serializable
        data class Clipped(
            override val id: String,
            override val flag: SwiftlyFlagViewState?,
            override val imageSource: SwiftlyImageSource,
            override val valueText: String?,
            override val descriptionText: String,
            override val expirationDate: String,
            override val buttonText: String,
            @Contextual override val tapAction: (String) -> Unit = {},
            @Contextual override val buttonAction: (String) -> Unit = {},
        ) : Content() {
            // Same layout as Available, but with a check icon and the Success state. Only the icon
            // and state tell the two apart.
            override val buttonViewState: SwiftlyButtonViewState = SwiftlyButtonViewState(
                content = SwiftlyButtonContent.IconWithText(
                    SwiftlyButtonIcon(
                        icon = SemanticIcon.Check,
                        orientation = ButtonIconPosition.Leading
                    ),
                    text = buttonText
                ),
                style = buttonStyle,
                state = ButtonState.Success,
                height = ButtonSize.Short
            )
        }

        /**
         * A specific state of the content: Clipping.
         * This state corresponds to the coupon being in the process of clipping.
         */
        @Serializable
        data class Clipping(
            override val id: String,
            override val flag: SwiftlyFlagViewState?,
            override val imageSource: SwiftlyImageSource,
            override val valueText: String?,
            override val descriptionText: String,
            override val expirationDate: String,
            override val buttonText: String,
            @Contextual override val tapAction: (String) -> Unit = {},
            @Contextual override val buttonAction: (String) -> Unit = {},
        ) : Content() {
            // Icon only, so buttonText is never shown while clipping, although it is still
            // required.
            override val buttonViewState: SwiftlyButtonViewState = SwiftlyButtonViewState(
                content = SwiftlyButtonContent.Icon(
                    SwiftlyButtonIcon(
                        icon = SemanticIcon.Pending,
                        orientation = ButtonIconPosition.Leading
                    )
                ),
                style = buttonStyle,
                state = ButtonState.Loading,
                height = ButtonSize.Short
            )
        }

        /**
         * A specific state of the content: Redeemed.
         * This state corresponds to the coupon having already been redeemed.
         */
        @Serializable
        data class Redeemed(
            override val id: String,
            override val flag: SwiftlyFlagViewState?,
            override val imageSource: SwiftlyImageSource,
            override val valueText: String?,
            override val descriptionText: String,
            override val expirationDate: String,
            override val buttonText: String,
            @Contextual override val tapAction: (String) -> Unit = {},
            @Contextual override val buttonAction: (String) -> Unit = {},
        ) : Content() {
            // Text with no icon and the Inactive state. Expired differs only by using the Failed
            // state.
            override val buttonViewState: SwiftlyButtonViewState = SwiftlyButtonViewState(
                content = SwiftlyButtonContent.Text(text = buttonText),
                style = buttonStyle,
                state = ButtonState.Inactive,
                height = ButtonSize.Short
            )
        }

        /**
         * A specific state of the content: Failed.
         * This state corresponds to a failure; the button offers a retry with a refresh icon.
         */
        @Serializable
        data class Failed(
            override val id: String,
            override val flag: SwiftlyFlagViewState?,
            override val imageSource: SwiftlyImageSource,
            override val valueText: String?,
            override val descriptionText: String,
            override val expirationDate: String,
            override val buttonText: String,
            @Contextual override val tapAction: (String) -> Unit = {},
            @Contextual override val buttonAction: (String) -> Unit = {},
        ) : Content() {
            // Shares ButtonState.Failed with Expired. Only the refresh icon marks this state as a
            // retry.
            override val buttonViewState: SwiftlyButtonViewState = SwiftlyButtonViewState(
                content = SwiftlyButtonContent.IconWithText(
                    SwiftlyButtonIcon(
                        icon = SemanticIcon.Refresh,
                        orientation = ButtonIconPosition.Leading
                    ),
                    text = buttonText
                ),
                style = buttonStyle,
                state = ButtonState.Failed,
                height = ButtonSize.Short
            )
        }

        /**
         * A specific state of the content: Expired.
         * This state corresponds to the coupon being expired.
         */
        @Serializable
        data class Expired(
            override val id: String,
            override val flag: SwiftlyFlagViewState?,
            override val imageSource: SwiftlyImageSource,
            override val valueText: String?,
            override val descriptionText: String,
            override val expirationDate: String,
            override val buttonText: String,
            @Contextual override val tapAction: (String) -> Unit = {},
            @Contextual override val buttonAction: (String) -> Unit = {},
        ) : Content() {
            // Reuses ButtonState.Failed for expiry, so any styling keyed on that state also
            // applies here. The missing icon is what sets it apart from Failed.
            override val buttonViewState: SwiftlyButtonViewState = SwiftlyButtonViewState(
                content = SwiftlyButtonContent.Text(text = buttonText),
                style = buttonStyle,
                state = ButtonState.Failed,
                height = ButtonSize.Short
            )
        }

        /**
         * Provides access to the image view state associated with the coupon.
         * The image is rendered based on the provided `imageSource`.
         */
        override val image: SwiftlyImageViewState
            get() = SwiftlyImageViewState(
                source = imageSource,
                size = TypeScale.Medium,
                padding = ImageContentMode.Small,
            )
    }

    /**
     * Skeleton state of the coupon card.
     * Represents a loading state.
     */
    @Serializable
    data class Skeleton(
        override val id: String = "",
        @Contextual override val tapAction: (String) -> Unit = {},
        @Contextual override val buttonAction: (String) -> Unit = {},
    ) : SwiftlyHCouponCardViewState() {
        // A getter, so each access builds a new view state from create() with only the size set.
        // Nothing here depends on id.
        override val buttonViewState: SwiftlyButtonViewState
            get() = SwiftlyButtonViewState.create(height = ButtonSize.Short)
        // Only the type scale matches Content; no image source is given. The result is rebuilt on
        // every access.
        override val image: SwiftlyImageViewState
            get() = SwiftlyImageViewState.create(
                size = TypeScale.Medium,
            )
    }
}
