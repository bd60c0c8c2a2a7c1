/*
 * Models a product card's display state as a serializable sealed hierarchy: Loaded declares the
 * members every loaded card exposes, and Qualified supplies them together with price, promo,
 * aisle, date and description text. When constructed, Qualified turns each text it holds into a
 * text view state with fixed typography and color, and a null optional text yields a null view
 * state.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.raw
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
sealed class SwiftlyHProductCardViewState : ViewState {
    @Serializable
    sealed class Loaded : SwiftlyHProductCardViewState() {

        abstract val flag: SwiftlyFlagViewState?
        abstract val addToListButtonViewState: SwiftlyButtonViewState?
        abstract val buttonOrStepper: SwiftlyButtonOrStepperViewState?
        abstract val cardAction: (actionId: String) -> Unit
        abstract val dividerViewState: SwiftlyDividerViewState?

        @Serializable
        data class Qualified(
            val id: String,
            val imageSource: SwiftlyImageSource,
            override val flag: SwiftlyFlagViewState?,
            private val priceSemanticText: SemanticText,
            val promoText: String?,
            private val productDescriptionSemanticText: SemanticText?,
            val hasCoupons: Boolean = false,
            val isSponsored: Boolean,
            private val aisleText: String?,
            override val addToListButtonViewState: SwiftlyButtonViewState?,
            @Transient override val cardAction: (actionId: String) -> Unit = {},
            override val buttonOrStepper: SwiftlyButtonOrStepperViewState?,
            override val dividerViewState: SwiftlyDividerViewState? = null,
            private val validDatesText: String? = null,
            private val currentPriceText: String? = null,
            val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
        ) : Loaded() {

            @Deprecated(
                "Should use other constructor with semantic text for priceText",
            )
            // Accepts price and description as plain strings and wraps each with raw(); a null
            // description stays null. It has no visibilityTrackerViewState parameter, so such
            // cards get null there, and hasCoupons must be passed explicitly.
            constructor(
                id: String,
                imageSource: SwiftlyImageSource,
                flag: SwiftlyFlagViewState?,
                priceText: String,
                promoText: String?,
                productDescriptionText: String?,
                hasCoupons: Boolean,
                isSponsored: Boolean,
                aisleText: String?,
                addToListButtonViewState: SwiftlyButtonViewState?,
                cardAction: (actionId: String) -> Unit = {},
                buttonOrStepper: SwiftlyButtonOrStepperViewState?,
                dividerViewState: SwiftlyDividerViewState? = null,
                validDatesText: String? = null,
                currentPriceText: String? = null,
            ) : this(
                id = id,
                imageSource = imageSource,
                flag = flag,
                priceSemanticText = priceText.raw(),
                promoText = promoText,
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

            // Body properties are computed at each construction, including copy() and
            // deserialization, and each non-null one draws a new id from factory.generateId().
            // Since they are not constructor parameters, the data class equals, hashCode and
            // toString ignore them.
            val aisleTextViewState = aisleText?.let {
                SwiftlyTextViewState(
                    id = factory.generateId(),
                    text = it.raw(),
                    typography = SemanticTypography.FootnoteMedium,
                    color = SemanticColor.LayoutOnSurfaceSecondary,
                )
            }
            // Uses CaptionMedium on LayoutOnSurface, the same style as the description and valid
            // dates.
            val currentPriceTextViewState = currentPriceText?.let {
                SwiftlyTextViewState(
                    id = factory.generateId(),
                    text = it.raw(),
                    typography = SemanticTypography.CaptionMedium,
                    color = SemanticColor.LayoutOnSurface,
                )
            }

            // The description already arrives as SemanticText, so it is passed through without
            // raw().
            val productDescriptionTextViewState = productDescriptionSemanticText?.let {
                SwiftlyTextViewState(
                    id = factory.generateId(),
                    text = it,
                    typography = SemanticTypography.CaptionMedium,
                    color = SemanticColor.LayoutOnSurface,
                )
            }

            val validDatesTextViewState = validDatesText?.let {
                SwiftlyTextViewState(
                    id = factory.generateId(),
                    text = it.raw(),
                    typography = SemanticTypography.CaptionMedium,
                    color = SemanticColor.LayoutOnSurface,
                )
            }

            // This is the only text view state built unconditionally, because priceSemanticText is
            // non-null.
            val priceTextViewState = SwiftlyTextViewState(
                id = factory.generateId(),
                text = priceSemanticText,
                typography = SemanticTypography.TitleBold,
                color = SemanticColor.LayoutOnSurface,
            )

            // CaptionBold in the accent color sets the promo apart from the other caption-sized
            // texts.
            private val promoTextViewState = promoText?.let {
                SwiftlyTextViewState(
                    id = factory.generateId(),
                    text = it.raw(),
                    typography = SemanticTypography.CaptionBold,
                    color = SemanticColor.AccentsAccent,
                )
            }
        }

    }

}
