/*
 * Describes a horizontal reward card as a serializable view state with two shapes: a fixed
 * placeholder, Skeleton, and Loaded, which is built from raw strings. Both expose the same image,
 * brand, value, expiration and background child states, so code reading the base type gets every
 * field from either one. Loaded builds its child states once, at construction, from its private
 * strings, while Skeleton fixes them as object properties. Both use the same typography, colors
 * and background, so a styling change in one must be copied to the other to keep the placeholder
 * matching the real card.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticImage
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
public sealed class SwiftlyHRewardCardViewState : ViewState {
    /**
     * Reward card ID
     */
    public abstract override val id: String

    /**
     * Reward image
     */
    public abstract val imageViewState: SwiftlyImageViewState

    /**
     * Reward Brand Text
     */
    public abstract val brandTextViewState: SwiftlyTextViewState

    /**
     * Reward value text
     */
    public abstract val valueTextViewState: SwiftlyTextViewState?

    /**
     * Reward expiration date text
     */
    public abstract val expirationDateTextViewState: SwiftlyTextViewState?

    /**
     * Card background
     */
    public abstract val backgroundViewState: SwiftlyBackgroundViewState

    @Serializable
    public data object Skeleton : SwiftlyHRewardCardViewState() {
        /**
         * One 100-underscore string backs all three skeleton texts, so each placeholder has a
         * fixed, non-empty length whatever the real data would be.
         */
        private val text = "_".repeat(100)

        /**
         * Skeleton is a single data object, so every placeholder card carries this same empty id.
         */
        override val id: String = ""

        override val imageViewState: SwiftlyImageViewState = SwiftlyImageViewState(
            source = SwiftlyImageSource.Semantic(
                semanticImage = SemanticImage.SwiftlyRewardImage,
            ),
            size = TypeScale.XSmall,
            skeleton = true,
        )

        override val brandTextViewState: SwiftlyTextViewState = SwiftlyTextViewState(
            text = text,
            typography = SemanticTypography.CaptionRegular,
            color = SemanticColor.LayoutOnSurface,
            skeleton = true,
        )

        /**
         * The skeleton always supplies value and expiration states (non-null here), while Loaded
         * may leave either one null.
         */
        override val valueTextViewState: SwiftlyTextViewState = SwiftlyTextViewState(
            text = text,
            typography = SemanticTypography.TitleHeavy,
            color = SemanticColor.AccentsAccent,
            skeleton = true,
        )

        override val expirationDateTextViewState: SwiftlyTextViewState = SwiftlyTextViewState(
            text = text,
            typography = SemanticTypography.CaptionMedium,
            color = SemanticColor.LayoutOnSurfaceSecondary,
            skeleton = true,
        )

        override val backgroundViewState: SwiftlyBackgroundViewState = SwiftlyBackgroundViewState(
            borderColor = SemanticColor.LayoutStrokes,
            backgroundColor = SemanticColor.LayoutSurfaceHigh,
            borderWidth = BorderWidth.ThinBorder,
            corners = EdgeSelection.All,
            cornerRadius = CornerRadius.StandardRadius,
        )
    }

    @Serializable
    public sealed class Content : SwiftlyHRewardCardViewState() {
        /**
         * Reward card ID
         */
        public abstract override val id: String

        @Serializable
        public data class Loaded(
            override val id: String = "",
            private val imageUrl: String,
            private val brandText: String,
            private val valueText: String?,
            private val expirationDateText: String?,
            public val onCardClick: @Contextual (String) -> Unit,
        ) : Content() {
            /**
             * Unlike the skeleton, the image has no skeleton flag and its source is the remote
             * imageUrl.
             */
            override val imageViewState: SwiftlyImageViewState = SwiftlyImageViewState(
                source = SwiftlyImageSource.Remote(urlString = imageUrl),
                size = TypeScale.XSmall,
            )

            override val brandTextViewState: SwiftlyTextViewState = SwiftlyTextViewState(
                text = brandText,
                typography = SemanticTypography.CaptionRegular,
                color = SemanticColor.LayoutOnSurface,
            )

            /**
             * A null valueText leaves this field null instead of creating an empty text state. For
             * example, valueText = "5% off" gives a TitleHeavy accent text, and null gives null.
             */
            override val valueTextViewState: SwiftlyTextViewState? = valueText?.let {
                SwiftlyTextViewState(
                    text = it,
                    typography = SemanticTypography.TitleHeavy,
                    color = SemanticColor.AccentsAccent,
                )
            }

            /**
             * Follows the same null rule as valueText, so a missing expirationDateText yields no
             * expiration state.
             */
            override val expirationDateTextViewState: SwiftlyTextViewState? = expirationDateText?.let {
                SwiftlyTextViewState(
                    text = it,
                    typography = SemanticTypography.CaptionMedium,
                    color = SemanticColor.LayoutOnSurfaceSecondary,
                )
            }

            /**
             * Styled exactly like the skeleton background, so the card's frame stays the same when
             * data replaces the placeholder.
             */
            override val backgroundViewState: SwiftlyBackgroundViewState = SwiftlyBackgroundViewState(
                borderColor = SemanticColor.LayoutStrokes,
                backgroundColor = SemanticColor.LayoutSurfaceHigh,
                borderWidth = BorderWidth.ThinBorder,
                corners = EdgeSelection.All,
                cornerRadius = CornerRadius.StandardRadius,
            )
        }
    }
}
