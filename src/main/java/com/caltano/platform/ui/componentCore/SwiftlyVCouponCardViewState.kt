/*
 * Models every visual state of a vertical coupon card as a serializable sealed hierarchy that a
 * renderer can switch over exhaustively. Every state exposes an id, a style, an image, an optional
 * button and the tap and button callbacks, all typed to receive a String id. The Content
 * subclasses share text fields and build their image from imageSource. Each subclass except
 * Redeemed derives its own button from buttonAction and buttonText. Skeleton is a placeholder that
 * carries only a style and callbacks, and builds a bare image and button.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Each state pairs what to draw with the callbacks to invoke, so a UI layer can render any
 * subclass through these abstract members alone.
 */
@Serializable
sealed class SwiftlyVCouponCardViewState : ViewState {
    abstract override val id: String
    abstract val style: SwiftlyVCouponCardStyle
    /**
     * Implemented by subclasses: Content builds it from imageSource, while Skeleton builds a
     * placeholder with no source.
     */
    abstract val image: SwiftlyImageViewState
    /**
     * Null means no button is drawn; each concrete state decides when and how to build one.
     */
    abstract val buttonViewState: SwiftlyButtonViewState?
    abstract val buttonAction: ((id: String) -> Unit)?
    abstract val tapAction: (id: String) -> Unit

    /**
     * Loaded card states that share brand, value, description and expiration text. The image
     * getter constructs a new SwiftlyImageViewState on every access rather than caching one.
     */
    @Serializable
    sealed class Content : SwiftlyVCouponCardViewState() {
        abstract override val id: String
        abstract val flag: SwiftlyFlagViewState?
        abstract val imageSource: SwiftlyImageSource
        abstract val brandText: String
        /**
         * Nullable, so a card may have no value line at all.
         */
        abstract val valueText: String?
        abstract val descriptionText: String
        abstract val expirationDate: String
        /**
         * In every Content subclass except Redeemed, a null buttonText suppresses the button even
         * when buttonAction is set.
         */
        abstract val buttonText: String?
        abstract val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState?

        override val image: SwiftlyImageViewState
            get() = SwiftlyImageViewState(
                source = imageSource,
                size = TypeScale.Medium,
                padding = InsetSize.Small,
            )

        /**
         * Button style for the card style: Tertiary for tickets, Clip for buttons.
         */
        protected val buttonStyle: ChipVariant
            get() = when (style) {
                // The when is used as an expression over an enum with no else branch, so adding a
                // style value breaks compilation here until a ChipVariant is chosen for it.
                SwiftlyVCouponCardStyle.TICKET -> ChipVariant.Tertiary
                SwiftlyVCouponCardStyle.BUTTON -> ChipVariant.Clip
            }

        /**
         * buttonAction defaults to an empty lambda, not null. For example, Available(buttonText =
         * "Clip", ...) with no buttonAction still shows the Clip button, and the caller must pass
         * null explicitly to hide it.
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
                // buttonViewState is initialized in the class body rather than the primary
                // constructor. It is therefore excluded from equals, hashCode and toString, and
                // copy() recomputes it from the new field values.
                SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.IconWithText(
                        icon = SwiftlyButtonIcon(
                            icon = SemanticIcon.Clip,
                            orientation = IconPlacement.Leading,
                        ),
                        text = buttonText,
                    ),
                    style = buttonStyle,
                    state = ButtonState.Active,
                    height = ButtonSize.Short,
                )
            } else {
                null
            }
        }

        /**
         * The internal constructor limits creation of this state to code in the same module.
         */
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
                    // Uses the Success state with a leading Check icon and keeps the label visible
                    // next to it.
                    SwiftlyButtonViewState(
                        content = SwiftlyButtonContent.IconWithText(
                            SwiftlyButtonIcon(SemanticIcon.Check, IconPlacement.Leading),
                            buttonText,
                        ),
                        style = buttonStyle,
                        state = ButtonState.Success,
                        height = ButtonSize.Short,
                    )
                } else {
                    null
                }
        }

        /**
         * In-progress state shown while a clip request runs.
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
                // The button content is icon only, so buttonText only decides whether the button
                // exists. For example, buttonText = "Clipping" yields a Pending icon in the
                // Loading state with no visible label.
                SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.Icon(
                        SwiftlyButtonIcon(
                            icon = SemanticIcon.Pending,
                            orientation = ButtonIconPosition.Leading,
                        ),
                    ),
                    style = buttonStyle,
                    state = ButtonState.Loading,
                    height = ButtonSize.Short,
                )
            } else {
                null
            }
        }

        /**
         * The lambda defaults are split across lines, but they behave like the other states: both
         * callbacks default to non-null no-ops.
         */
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
            override val tapAction: (String) -> Unit = {
            }, override val buttonAction: ((String) -> Unit)? = {
            }, override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
        ) : Content() {

            override val buttonViewState: SwiftlyButtonViewState? =
                if (buttonAction != null && buttonText != null) {
                    // Text-only content with no icon. Expiration is signalled through the state
                    // value rather than through an icon.
                    SwiftlyButtonViewState(
                        content = SwiftlyButtonContent.Text(
                            text = buttonText
                        ),
                        style = buttonStyle,
                        state = AsyncStatus.Failed,
                        height = CardHeight.Short,
                    )
                } else {
                    null
                }
        }

        /**
         * This is a plain class rather than a data class, so equality is by reference and there is
         * no copy() or component function. Two Failed instances with identical fields are unequal.
         */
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
            override val buttonViewState: SwiftlyButtonViewState? =
                if (buttonAction != null && buttonText != null) {
                    // The arguments are named, so listing style first does not change the result.
                    // The button shows a leading Refresh icon with the label.
                    SwiftlyButtonViewState(
                        style = buttonStyle,
                        content =
                            SwiftlyButtonContent.IconWithText(
                                icon =
                                    SwiftlyButtonIcon(
                                        icon = SemanticIcon.Refresh,
                                        orientation = ButtonIconPosition.Leading,
                                    ),
                                text = buttonText,
                            ),
                        state = ButtonState.Failed,
                        height = ButtonSize.Short,
                    )
                } else {
                    null
                }
        }

        /**
         * Here buttonViewState is a constructor parameter defaulting to null. Unlike in the
         * sibling states, buttonAction and buttonText do not affect it, and it takes part in
         * equals and copy.
         */
        @Serializable
        data class Redeemed(
            override val id: String,
            override val style: SwiftlyVCouponCardStyle,
            override val flag: SwiftlyFlagViewState?,
            override val imageSource: SwiftlyImageSource,
            override val brandText: String,
            override val valueText: String?,
            override val descriptionText: String,
            override val expirationDate: String,
            override val buttonText: String?,
            @Contextual override val tapAction: (String) -> Unit = {},
            @Contextual override val buttonAction: ((String) -> Unit)? = {},
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
            override val buttonViewState: SwiftlyButtonViewState? = null
        ) : Content()
    }

    /**
     * Placeholder card with no text or image source; only style is required. The default for id
     * means placeholders built without one share the same id.
     */
    @Serializable
    data class Skeleton(
        override val id: String = "",
        override val style: SwiftlyVCouponCardStyle,
        @Contextual override val tapAction: (String) -> Unit = {},
        @Contextual override val buttonAction: ((String) -> Unit)? = {}
    ) : SwiftlyVCouponCardViewState() {
        // Built through create with a size only, so no image source is attached.
        override val image: SwiftlyImageViewState
            get() = SwiftlyImageViewState.create(
                size = TypeScale.Medium
            )
        // A getter rather than a stored value, so a new button state is built on each access. It
        // depends only on buttonAction, which defaults to non-null, so a skeleton shows a
        // placeholder button unless null is passed.
        override val buttonViewState: SwiftlyButtonViewState?
            get() = if (buttonAction != null) {
                // Only the height is specified, which gives a placeholder the same short height as
                // the real card buttons.
                SwiftlyButtonViewState.create(
                    height = CardHeight.Short
                )
            } else {
                null
            }
    }
}
