/*
 * Describes the serializable state of a product card as a sealed hierarchy with one abstract
 * Loaded contract and two data-class variants, DiscountQualified and Qualified. Callers pass raw
 * texts such as promo, aisle, dates and price. Each variant's constructor defaults then turn those
 * texts into styled SwiftlyTextViewState values, each with its own ComponentViewState.generateId()
 * id. Each default reads only parameters declared before it in the same constructor, so the text
 * parameters must stay ahead of the view states built from them. A caller can pass any text view
 * state explicitly, which bypasses the default styling.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
public sealed class SwiftlyHProductCardViewState : ComponentViewState {

    /**
     * Both variants fill this contract, so a renderer can read every field without branching on
     * the variant. Kotlin's copy passes along the current derived view states rather than
     * recomputing defaults. For example, copy(aisleText = "Aisle 7") leaves aisleTextViewState
     * showing the old aisle, so a changed text needs its view state passed as well.
     */
    @Serializable
    public sealed class Loaded : SwiftlyHProductCardViewState() {
        /**
         * imageSource, priceSemanticText and priceTextViewState are the only non-null, non-Boolean
         * members here, so a Loaded card always has an image and a price.
         */
        public abstract val imageSource: SwiftlyImageSource
        /**
         * Neither variant gives flag a default, so every constructor call must pass it, even when
         * it is null.
         */
        public abstract val flag: SwiftlyFlagViewState?
        public abstract val priceSemanticText: SemanticText
        /**
         * Nullable here, but DiscountQualified overrides it as a non-null String, so a discount
         * card always carries promo text while a Qualified card may not.
         */
        public abstract val promoText: String?
        public abstract val productDescriptionSemanticText: SemanticText?
        public abstract val hasCoupons: Boolean
        /**
         * Unlike hasCoupons, which defaults to false in both variants, isSponsored has no default,
         * so every caller must state it.
         */
        public abstract val isSponsored: Boolean
        /**
         * In both variants a null aisleText makes the default aisleTextViewState null. A non-null
         * value such as "Aisle 5" becomes Raw("Aisle 5") in FootnoteMedium with
         * LayoutOnSurfaceSecondary, which differs from the CaptionMedium and LayoutOnSurface used
         * for dates, current price and description.
         */
        public abstract val aisleText: String?
        public abstract val addToListButtonViewState: SwiftlyButtonViewState?
        public abstract val cardAction: (String) -> Unit
        /**
         * buttonOrStepper and addToListButtonViewState have no defaults in either variant, so they
         * must be passed explicitly. The cardAction above defaults to a no-op that ignores its
         * String argument.
         */
        public abstract val buttonOrStepper: SwiftlyButtonOrStepperViewState?
        public abstract val dividerViewState: SwiftlyDividerViewState?
        public abstract val validDatesText: String?
        public abstract val currentPriceText: String?
        public abstract val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState?
        public abstract val validDatesTextViewState: SwiftlyTextViewState?
        public abstract val currentPriceTextViewState: SwiftlyTextViewState?
        public abstract val aisleTextViewState: SwiftlyTextViewState?
        public abstract val productDescriptionTextViewState: SwiftlyTextViewState?
        public abstract val priceTextViewState: SwiftlyTextViewState
        /**
         * In DiscountQualified the default promo state is built unconditionally from the non-null
         * promoText. In Qualified it is built only when promoText is non-null, so a renderer must
         * still handle null. Both variants style promo as CaptionBold with AccentsAccent.
         */
        public abstract val promoTextViewState: SwiftlyTextViewState?

        @Serializable
        public data class DiscountQualified public constructor(
            override val id: String,
            override val imageSource: SwiftlyImageSource,
            override val flag: SwiftlyFlagViewState?,
            override val priceSemanticText: SemanticText,
            val newPriceText: String,
            override val promoText: String,
            override val productDescriptionSemanticText: SemanticText?,
            override val hasCoupons: Boolean = false,
            override val isSponsored: Boolean,
            override val aisleText: String?,
            override val addToListButtonViewState: SwiftlyButtonViewState?,
            // Lambdas have no built-in serializer; it is looked up in the serializers module.
            @Contextual
            override val cardAction: (String) -> Unit = {},
            override val buttonOrStepper: SwiftlyButtonOrStepperViewState?,
            override val dividerViewState: SwiftlyDividerViewState? = null,
            override val validDatesText: String? = null,
            override val currentPriceText: String? = null,
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
            override val validDatesTextViewState: SwiftlyTextViewState? =
                validDatesText?.let { validDatesText ->
                    SwiftlyTextViewState(
                        ComponentViewState.generateId(),
                        SemanticText.Raw(validDatesText),
                        SemanticTypography.CaptionMedium,
                        SemanticColor.LayoutOnSurface,
                        false
                    )
                },
            override val currentPriceTextViewState: SwiftlyTextViewState? =
                currentPriceText?.let { currentPriceText ->
                    SwiftlyTextViewState(
                        ComponentViewState.generateId(),
                        SemanticText.Raw(currentPriceText),
                        SemanticTypography.CaptionMedium,
                        SemanticColor.LayoutOnSurface,
                        false
                    )
                },
            override val aisleTextViewState: SwiftlyTextViewState? =
                aisleText?.let { aisleText ->
                    SwiftlyTextViewState(
                        ComponentViewState.generateId(),
                        SemanticText.Raw(aisleText),
                        SemanticTypography.FootnoteMedium,
                        SemanticColor.LayoutOnSurfaceSecondary,
                        false
                    )
                },
            override val productDescriptionTextViewState: SwiftlyTextViewState? =
                productDescriptionSemanticText?.let { productDescriptionSemanticText ->
                    SwiftlyTextViewState(
                        ComponentViewState.generateId(),
                        productDescriptionSemanticText,
                        SemanticTypography.CaptionMedium,
                        SemanticColor.LayoutOnSurface,
                        false
                    )
                },
            override val priceTextViewState: SwiftlyTextViewState =
                SwiftlyTextViewState(
                    ComponentViewState.generateId(),
                    priceSemanticText,
                    SemanticTypography.CaptionBold,
                    SemanticColor.LayoutOnSurface,
                    false
                ),
            override val promoTextViewState: SwiftlyTextViewState? =
                SwiftlyTextViewState(
                    ComponentViewState.generateId(),
                    SemanticText.Raw(promoText),
                    SemanticTypography.CaptionBold,
                    SemanticColor.AccentsAccent,
                    false
                ),
            val newPriceTextViewState: SwiftlyTextViewState =
                SwiftlyTextViewState(
                    ComponentViewState.generateId(),
                    SemanticText.Raw(newPriceText),
                    SemanticTypography.CaptionBold,
                    SemanticColor.LayoutOnSurface,
                    false
                )
        ) : Loaded()

        /**
         * Differs from DiscountQualified in three ways. It has no newPriceText or
         * newPriceTextViewState, its promo text is optional, and its default price style is
         * TitleBold instead of CaptionBold. The derived view states are listed in a different
         * order than in DiscountQualified. Each still reads only parameters declared earlier, so
         * named arguments are the reliable way to override them.
         */
        @Serializable
        public data class Qualified public constructor(
            override val id: String,
            override val imageSource: SwiftlyImageSource,
            override val flag: SwiftlyFlagViewState?,
            override val priceSemanticText: SemanticText,
            override val promoText: String?,
            override val productDescriptionSemanticText: SemanticText?,
            override val hasCoupons: Boolean = false,
            override val isSponsored: Boolean,
            override val aisleText: String?,
            override val addToListButtonViewState: SwiftlyButtonViewState?,
            // Lambdas have no built-in serializer; it is looked up in the serializers module.
            @Contextual
            override val cardAction: (String) -> Unit = {},
            override val buttonOrStepper: SwiftlyButtonOrStepperViewState?,
            override val dividerViewState: SwiftlyDividerViewState? = null,
            override val validDatesText: String? = null,
            override val currentPriceText: String? = null,
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
            override val aisleTextViewState: SwiftlyTextViewState? =
                aisleText?.let { aisleText ->
                    SwiftlyTextViewState(
                        ComponentViewState.generateId(),
                        SemanticText.Raw(aisleText),
                        SemanticTypography.FootnoteMedium,
                        SemanticColor.LayoutOnSurfaceSecondary,
                        false
                    )
                },
            override val currentPriceTextViewState: SwiftlyTextViewState? =
                currentPriceText?.let { currentPriceText ->
                    SwiftlyTextViewState(
                        ComponentViewState.generateId(),
                        SemanticText.Raw(currentPriceText),
                        SemanticTypography.CaptionMedium,
                        SemanticColor.LayoutOnSurface,
                        false
                    )
                },
            override val productDescriptionTextViewState: SwiftlyTextViewState? =
                productDescriptionSemanticText?.let { productDescriptionSemanticText ->
                    SwiftlyTextViewState(
                        ComponentViewState.generateId(),
                        productDescriptionSemanticText,
                        SemanticTypography.CaptionMedium,
                        SemanticColor.LayoutOnSurface,
                        false
                    )
                },
            override val validDatesTextViewState: SwiftlyTextViewState? =
                validDatesText?.let { validDatesText ->
                    SwiftlyTextViewState(
                        ComponentViewState.generateId(),
                        SemanticText.Raw(validDatesText),
                        SemanticTypography.CaptionMedium,
                        SemanticColor.LayoutOnSurface,
                        false
                    )
                },
            override val priceTextViewState: SwiftlyTextViewState =
                SwiftlyTextViewState(
                    ComponentViewState.generateId(),
                    priceSemanticText,
                    SemanticTypography.TitleBold,
                    SemanticColor.LayoutOnSurface,
                    false
                ),
            override val promoTextViewState: SwiftlyTextViewState? =
                promoText?.let { promoText ->
                    SwiftlyTextViewState(
                        ComponentViewState.generateId(),
                        SemanticText.Raw(promoText),
                        SemanticTypography.CaptionBold,
                        SemanticColor.AccentsAccent,
                        false
                    )
                }
        ) : Loaded()
    }
}
