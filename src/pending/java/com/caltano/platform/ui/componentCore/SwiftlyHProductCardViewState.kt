package com.caltano.platform.ui.componentCore

import app.strings.StringResourceKey
import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.raw
import com.caltano.platform.resources.rawTextOrNull
import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyHProductCardViewState : ViewState {

    abstract val id: String

    /**
     * There are two types of price texts which are displayed in the UI in following format -
     * Price (with strike-through) New Price [Price has `strick-through`]
     */
    @Serializable
    sealed class Loaded : SwiftlyHProductCardViewState() {
        abstract override val id: String
        abstract val imageSource: SwiftlyImageSource
        abstract val cardAction: (String) -> Unit
        abstract val flag: SwiftlyFlagViewState?
        abstract val aisleTextViewState: SwiftlyTextViewState?
        abstract val productDescriptionTextViewState: SwiftlyTextViewState?
        abstract val priceTextViewState: SwiftlyTextViewState?
        abstract val validDatesTextViewState: SwiftlyTextViewState?
        abstract val currentPriceTextViewState: SwiftlyTextViewState?
        abstract val addToListButtonViewState: SwiftlyButtonViewState?
        abstract val buttonOrStepper: SwiftlyButtonOrStepperViewState?
        abstract val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState?
        abstract val dividerViewState: SwiftlyDividerViewState?

        @Deprecated("Use priceTextViewState instead")
        val priceText: String? get() = priceTextViewState?.semanticText?.rawTextOrNull()
        /**
         * Yields null whenever productDescriptionTextViewState is null, and otherwise whatever
         * rawTextOrNull returns for its text.
         */
        @Deprecated("Use productDescriptionTextViewState instead")
        val productDescription: String? get() = productDescriptionTextViewState?.semanticText?.rawTextOrNull()
        abstract val isSponsored: Boolean
        abstract val hasCoupons: Boolean

        /**
         * A getter rather than a stored value, so every read builds a new SwiftlyTextViewState
         * with a freshly generated id. Two reads never return equal objects, so read it once per
         * render if the id must stay stable.
         */
        val sponsoredTextViewState: SwiftlyTextViewState?
            get() = if (isSponsored) {
                SwiftlyTextViewState(
                    ViewState.factory.generateId(),
                    SemanticText.Res(StringResourceKey.price_sponsored),
                    SemanticTypography.CaptionRegular,
                    SemanticColor.LayoutOnSurfaceSecondary,
                    false
                )
            } else {
                null
            }

        /**
         * A getter like sponsoredTextViewState, so each read when hasCoupons is true yields a new
         * instance with a new id.
         */
        val couponsTextViewState: SwiftlyTextViewState?
            get() = if (hasCoupons) {
                SwiftlyTextViewState(
                    ViewState.factory.generateId(),
                    SemanticText.Res(StringResourceKey.product_card_coupons_banner),
                    SemanticTypography.CaptionMedium,
                    SemanticColor.PricesCouponValue,
                    false
                )
            } else {
                null
            }

        @Serializable
        data class Discount(
            override val id: String,
            override val imageSource: SwiftlyImageSource,
            override val flag: SwiftlyFlagViewState?,
            private val priceSemanticText: SemanticText,
            private val newPriceText: String,
            private val productDescriptionSemanticText: SemanticText?,
            override val hasCoupons: Boolean = false,
            override val isSponsored: Boolean,
            private val aisleText: String?,
            override val addToListButtonViewState: SwiftlyButtonViewState?,
            override val cardAction: (String) -> Unit = {},
            override val buttonOrStepper: SwiftlyButtonOrStepperViewState?,
            override val dividerViewState: SwiftlyDividerViewState? = null,
            private val validDatesText: String? = null,
            private val currentPriceText: String? = null,
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
        ) : Loaded() {

            // Wraps the plain strings with raw() and forwards everything else unchanged. It takes
            // no visibilityTrackerViewState, so objects built here always get the primary
            // constructor's null default.
            @Deprecated("Replaced with SwiftlyHProductCardViewState.Loaded.Discount constructor that takes SemanticText arguments")
            constructor(
                id: String,
                imageSource: SwiftlyImageSource,
                flag: SwiftlyFlagViewState?,
                priceText: String,
                newPriceText: String,
                productDescription: String?,
                hasCoupons: Boolean,
                isSponsored: Boolean,
                aisleText: String?,
                addToListButtonViewState: SwiftlyButtonViewState?,
                cardAction: (String) -> Unit = {},
                buttonOrStepper: SwiftlyButtonOrStepperViewState?,
                dividerViewState: SwiftlyDividerViewState? = null,
                validDatesText: String? = null,
                currentPriceText: String? = null,
            ) : this(
                id = id,
                imageSource = imageSource,
                flag = flag,
                priceSemanticText = priceText.raw(),
                newPriceText = newPriceText,
                productDescriptionSemanticText = productDescription?.raw(),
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

            // Built once when the object is created, so the generated id stays fixed for this
            // instance. It is not a constructor parameter, so data class equals and hashCode
            // ignore it, and copy() builds it again with a new id.
            override val validDatesTextViewState: SwiftlyTextViewState? = if (validDatesText != null) {
                SwiftlyTextViewState(
                    ViewState.factory.generateId(),
                    SemanticText.Raw(validDatesText),
                    SemanticTypography.CaptionMedium,
                    SemanticColor.LayoutOnSurface,
                    false
                )
            } else {
                null
            }

            override val currentPriceTextViewState: SwiftlyTextViewState? = if (currentPriceText != null) {
                SwiftlyTextViewState(
                    ViewState.factory.generateId(),
                    SemanticText.Raw(currentPriceText),
                    SemanticTypography.CaptionMedium,
                    SemanticColor.LayoutOnSurface,
                    false
                )
            } else {
                null
            }

            // Null aisleText gives no aisle view state at all, rather than one holding empty text.
            override val aisleTextViewState: SwiftlyTextViewState? = if (aisleText != null) {
                SwiftlyTextViewState(
                    ViewState.factory.generateId(),
                    SemanticText.Raw(aisleText),
                    SemanticTypography.FootnoteMedium,
                    SemanticColor.LayoutOnSurfaceSecondary,
                    false
                )
            } else {
                null
            }

            // The SemanticText is passed through unchanged, so resource-based descriptions keep
            // working. Only the deprecated constructor forces raw text.
            override val productDescriptionTextViewState: SwiftlyTextViewState? = if (productDescriptionSemanticText != null) {
                SwiftlyTextViewState(
                    ViewState.factory.generateId(),
                    productDescriptionSemanticText,
                    SemanticTypography.CaptionMedium,
                    SemanticColor.LayoutOnSurface,
                    false
                )
            } else {
                null
            }

            // Narrows the inherited nullable type to non-null, because a discount card always
            // shows the old price with strikethrough.
            override val priceTextViewState: SwiftlyTextViewState = SwiftlyTextViewState(
                ViewState.factory.generateId(),
                priceSemanticText,
                SemanticTypography.SubtitleRegularStrikethrough,
                SemanticColor.LayoutOnSurfaceSecondary,
                false
            )

            // Exists only on Discount, not on Loaded, so code holding a Loaded reference must cast
            // to Discount to reach the new price.
            val newPriceTextViewState: SwiftlyTextViewState = SwiftlyTextViewState(
                ViewState.factory.generateId(),
                SemanticText.Raw(newPriceText),
                SemanticTypography.TitleBold,
                SemanticColor.AccentsAccent,
                false
            )
        }

    }
}
