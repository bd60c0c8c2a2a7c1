/*
 * Models the serializable state of a product card. The shown concrete state, Loaded.Simple, takes
 * price, description, aisle, dates and current-price inputs and builds styled text view states
 * from them when it is constructed, so a renderer reads ready-styled text instead of the private
 * inputs. cardAction is marked Transient, so it is left out of serialization and falls back to its
 * no-op default when a state is decoded.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.raw
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Sealed root, so a when over a card state can be exhaustive without an else branch.
 */
@Serializable
public sealed class SwiftlyHProductCardViewState : ViewState {

    /**
     * Loaded is itself sealed, so its subclasses can be matched exhaustively apart from other card
     * states.
     */
    @Serializable
    public sealed class Loaded: SwiftlyHProductCardViewState() {

        /**
         * Equality, hashCode and copy use only the primary constructor parameters. A copy with a
         * new aisleText or price therefore rebuilds the derived text view states, and two states
         * holding different cardAction lambdas compare unequal.
         */
        @Serializable
        public data class Simple(
            val id: String,
            val imageSource: SwiftlyImageSource,
            // Flag
            val flag: SwiftlyFlagViewState?,
            // Price
            private val priceSemanticText: SemanticText,
            private val productDescriptionSemanticText: SemanticText?,
            val hasCoupons: Boolean,
            val isSponsored: Boolean,
            // Location
            private val aisleText: String?,
            // Add to List
            val addToListButtonViewState: SwiftlyButtonViewState?,
            @Transient
            val cardAction: (String) -> Unit = {},
            val buttonOrStepper: SwiftlyButtonOrStepperViewState?,
            // Divider
            val dividerViewState: SwiftlyDividerViewState? = null,
            // Valid dates
            private val validDatesText: String? = null,
            // Current price
            private val currentPriceText: String? = null,
            // visibility tracker
            val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
        ) : Loaded() {

            // Location
            val aisleTextViewState: SwiftlyTextViewState? = aisleText?.let {
                // A null aisleText yields a null view state, so the location row can be skipped.
                // For example, "A12" becomes Raw("A12") in footnote medium with the secondary
                // on-surface color.
                SwiftlyTextViewState(
                    text = SemanticText.Raw(it),
                    typography = SemanticTypography.FootnoteMedium,
                    textColor = SemanticColor.LayoutOnSurfaceSecondary,
                )
            }

            // Current price
            val currentPriceTextViewState: SwiftlyTextViewState? = currentPriceText?.let {
                // Uses the same caption style and color as the description and valid-dates text;
                // null input gives null.
                SwiftlyTextViewState(
                    text = SemanticText.Raw(it),
                    typography = SemanticTypography.CaptionMedium,
                    textColor = SemanticColor.LayoutOnSurface,
                )
            }

            // Product description
            val productDescriptionTextViewState: SwiftlyTextViewState? = productDescriptionSemanticText?.let {
                // The description is already SemanticText, so it is passed through as given
                // instead of being wrapped in Raw like the plain-string fields.
                SwiftlyTextViewState(
                    text = it,
                    typography = SemanticTypography.CaptionMedium,
                    textColor = SemanticColor.LayoutOnSurface,
                )
            }

            // Valid dates
            val validDatesTextViewState: SwiftlyTextViewState? = validDatesText?.let {
                // Valid-dates text wrapped as Raw; absent unless passed, because the parameter
                // defaults to null.
                SwiftlyTextViewState(
                    text = SemanticText.Raw(it),
                    typography = SemanticTypography.CaptionMedium,
                    textColor = SemanticColor.LayoutOnSurface,
                )
            }

            // Price is required, so this view state is never null and always uses the bold title
            // style.
            val priceTextViewState = SwiftlyTextViewState(
                text = priceSemanticText,
                typography = SemanticTypography.TitleBold,
                textColor = SemanticColor.LayoutOnSurface,
            )

            // Accepts plain strings and wraps price and description with raw(). It has no
            // visibilityTrackerViewState parameter, so every state built here gets null for it.
            @Deprecated("")
            constructor(
                id: String,
                imageSource: SwiftlyImageSource,
                flag: SwiftlyFlagViewState?,
                priceText: String,
                productDescriptionText: String?,
                hasCoupons: Boolean,
                isSponsored: Boolean,
                aisleText: String?,
                addToListButtonViewState: SwiftlyButtonViewState?,
                cardAction: (String) -> Unit = {},
                buttonOrStepper: SwiftlyButtonOrStepperViewState?,
                dividerViewState: SwiftlyDividerViewState? = null,
                validDatesText: String? = null,
                currentPriceText: String? = null,
            ): this(
                id = id,
                imageSource = imageSource,
                flag = flag,
                priceSemanticText = priceText.raw(),
                productDescriptionSemanticText = productDescriptionText?.raw(),
                hasCoupons = hasCoupons,
                isSponsored = isSponsored,
                aisleText = aisleText,
                addToListButtonViewState = addToListButtonViewState,
                cardAction = cardAction,
                buttonOrStepper = buttonOrStepper,
                dividerViewState = dividerViewState,
                validDatesText = validDatesText,
                currentPriceText = currentPriceText,
            )
        }
    }
}
