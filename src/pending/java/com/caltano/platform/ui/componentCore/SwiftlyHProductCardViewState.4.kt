/*
 * Builds the serializable display state for a product card that shows a discounted price. The
 * sealed hierarchy lets renderers branch over states, and DiscountQualified is the concrete state
 * shown here. It takes raw strings or SemanticText for the prices, promo, description, aisle and
 * dates. While the object is built, it turns them into styled SwiftlyTextViewState properties,
 * each with an id from ViewState.generateId(). A deprecated secondary constructor accepts plain
 * strings, wraps them with raw(), and delegates to the primary constructor, so both paths derive
 * the same view states.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.raw
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Sealed, so every subtype is known at compile time and a `when` over card states can be
 * exhaustive.
 */
@Serializable
sealed class SwiftlyHProductCardViewState : ViewState {

    @Serializable
    sealed class Loaded : SwiftlyHProductCardViewState() {

        @Serializable
        data class DiscountQualified(
            val id: String,
            val imageSource: SwiftlyImageSource,
            val flag: SwiftlyFlagViewState?,
            private val priceSemanticText: SemanticText, // Semantic text that will become the swiftly price text
            private val newPriceText: String, // Text that will become the promotional price text
            private val promoText: String,
            private val productDescriptionSemanticText: SemanticText?,
            val hasCoupons: Boolean = false,
            val isSponsored: Boolean,
            private val aisleText: String?,
            val addToListButtonViewState: SwiftlyButtonViewState?,
            @Contextual val cardAction: (String) -> Unit = {},
            val buttonOrStepper: SwiftlyButtonOrStepperViewState?,
            val dividerViewState: SwiftlyDividerViewState? = null,
            private val validDatesText: String? = null,
            private val currentPriceText: String? = null,
            val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null
        ) : Loaded() {

            @Deprecated(
                message = "This is deprecated because you could be using this directly," +
                    " with pre-Semantic Text Views Prices properly formatted to include the currency is deprecated. The currency will be "
            )
            // Each plain string is wrapped with raw() before being passed to the primary
            // constructor, and a null productDescriptionText stays null. hasCoupons has no default
            // here, unlike in the primary constructor. visibilityTrackerViewState is not a
            // parameter, so it always takes its null default.
            constructor(
                id: String,
                imageSource: SwiftlyImageSource,
                flag: SwiftlyFlagViewState?,
                priceText: String, // Raw string text that will become the swiftly price text
                newPriceText: String, // Text that will become the promotional price text
                promoText: String,
                productDescriptionText: String?, // Raw string text that will become the product description text
                hasCoupons: Boolean,
                isSponsored: Boolean,
                aisleText: String?,
                addToListButtonViewState: SwiftlyButtonViewState?,
                cardAction: (String) -> Unit = {},
                buttonOrStepper: SwiftlyButtonOrStepperViewState?,
                dividerViewState: SwiftlyDividerViewState? = null,
                validDatesText: String? = null,
                currentPriceText: String? = null
            ) : this(
                id = id,
                imageSource = imageSource,
                flag = flag,
                priceSemanticText = priceText.raw(),
                newPriceText = newPriceText,
                promoText = promoText,
                isSponsored = isSponsored,
                productDescriptionSemanticText = productDescriptionText?.raw(),
                hasCoupons = hasCoupons,
                aisleText = aisleText,
                addToListButtonViewState = addToListButtonViewState,
                cardAction = cardAction,
                buttonOrStepper = buttonOrStepper,
                dividerViewState = dividerViewState,
                validDatesText = validDatesText,
                currentPriceText = currentPriceText,
            )

            // A null validDatesText yields a null view state, so there is nothing to render for
            // dates.
            val validDatesTextViewState = validDatesText?.let {
                SwiftlyTextViewState(
                    id = ViewState.generateId(),
                    semanticText = SemanticText.Raw(it),
                    semanticTypography =
                        SemanticTypography.CaptionMedium,
                    semanticColor = SemanticColor.LayoutOnSurface,
                    false,
                )
            }

            // Uses the same caption style and colour as the dates, and is null when
            // currentPriceText is null.
            val currentPriceTextViewState = currentPriceText?.let {
                SwiftlyTextViewState(
                    id = ViewState.generateId(),
                    semanticText = SemanticText.Raw(it),
                    semanticTypography = SemanticTypography.CaptionMedium,
                    semanticColor = SemanticColor.LayoutOnSurface,
                    false,
                )
            }

            // A footnote style in the secondary colour keeps the aisle visually below the caption
            // texts.
            val aisleTextViewState = aisleText?.let {
                SwiftlyTextViewState(
                    id = ViewState.generateId(),
                    semanticText = SemanticText.Raw(it),
                    semanticTypography = SemanticTypography.FootnoteMedium,
                    semanticColor = SemanticColor.LayoutOnSurfaceSecondary,
                    false,
                )
            }

            // The description is already SemanticText, so it is used as is rather than wrapped in
            // SemanticText.Raw like the other strings.
            val productDescriptionTextViewState = productDescriptionSemanticText
                ?.let { description ->
                    SwiftlyTextViewState(
                        id = ViewState.generateId(),
                        semanticText = description,
                        semanticTypography = SemanticTypography.CaptionMedium,
                        semanticColor = SemanticColor.LayoutOnSurface,
                        false,
                    )
                }

            // Always built because priceSemanticText is non-null. It uses a strikethrough style in
            // the secondary colour, so a priceText of "4.99" passed to the deprecated constructor
            // renders struck through next to the new price.
            val priceTextViewState = SwiftlyTextViewState(
                id = ViewState.generateId(),
                semanticText = priceSemanticText,
                semanticTypography = SemanticTypography.SubtitleRegularStrikethrough,
                semanticColor = SemanticColor.LayoutOnSurfaceSecondary,
                false,
            )

            // Bold caption in the accent colour, matching the promotional price below.
            private val promoTextViewState = promoText?.let {
                SwiftlyTextViewState(
                    id = ViewState.generateId(),
                    semanticText = SemanticText.Raw(it),
                    semanticTypography = SemanticTypography.CaptionBold,
                    semanticColor = SemanticColor.AccentsAccent,
                    false,
                )
            }

            // The promotional price gets the largest style here, TitleBold, in the accent colour.
            // It is always built because newPriceText is non-null.
            private val newPriceTextViewState = SwiftlyTextViewState(
                id = ViewState.generateId(),
                semanticText = SemanticText.Raw(newPriceText),
                semanticTypography = SemanticTypography.TitleBold,
                semanticColor = SemanticColor.AccentsAccent,
                false,
            )
        }

    }
}
