/*
 * Models the view state of a horizontal product card as a sealed hierarchy: the base class holds
 * sponsorship, image, coupon and divider data, Loaded adds add-to-list and visibility-tracker
 * state, and Text is the concrete data case. Each level overrides the shared properties and passes
 * them up through the constructors, so every level reads the same values.
 */
package com.caltano.platform.ui.componentCore

import annotations.ViewStateAnnotation
import com.caltano.platform.resources.SemanticText

/**
 * Being sealed, this class's direct subclasses must be in the same package and module; the only
 * ones here are Loaded and, below it, Text.
 */
@ViewStateAnnotation
sealed class SwiftlyHProductCardViewState(
    open val isSponsored: Boolean,
    open val imageSource: SwiftlyImageSource,
    open val hasCoupons: Boolean,
    open val dividerViewState: SwiftlyDividerViewState?,

    ) : ViewState {

    /**
     * The base values are passed up by position in the base's order (isSponsored, imageSource,
     * hasCoupons, dividerViewState), which is not this constructor's order.
     * visibilityTrackerViewState overrides a supertype member and is not passed to the base.
     */
    @ViewStateAnnotation
    sealed class Loaded(
        override val imageSource: SwiftlyImageSource,
        override val hasCoupons: Boolean,
        override val isSponsored: Boolean,
        open val addToListButtonViewState: SwiftlyButtonViewState?,
        override val dividerViewState: SwiftlyDividerViewState?,
        override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState?
    ) : SwiftlyHProductCardViewState(isSponsored, imageSource, hasCoupons, dividerViewState) {


        /**
         * As a data class, its equals and hashCode include cardAction. Lambdas compare by
         * reference, so two states with identical fields but separately created actions are
         * unequal.
         */
        @ViewStateAnnotation
        data class Text(
            override val id : String,
            override val imageSource: SwiftlyImageSource,
            override val flag: SwiftlyFlagViewState?,
            val priceSemanticText: SemanticText?,
            val productDescriptionSemanticText: SemanticText?,
            override val hasCoupons: Boolean,
            override val isSponsored: Boolean,
            val aisleText : String?,
            override val addToListButtonViewState: SwiftlyButtonViewState?,
            override val cardAction: (String) -> Unit,
            override val buttonOrStepper: SwiftlyButtonOrStepperViewState?,
            override val dividerViewState: SwiftlyDividerViewState?,
            val validDatesText: String?,
            val currentPriceText: String?,
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState?
        ) : Loaded(
            imageSource = imageSource,
            hasCoupons = hasCoupons,
            isSponsored = isSponsored,
            addToListButtonViewState = addToListButtonViewState,
            dividerViewState = dividerViewState,
            visibilityTrackerViewState = visibilityTrackerViewState
        ) {

            /**
             * This and the next four text view states are fixed to null. The card's text is
             * carried only in the SemanticText and String constructor fields.
             */
            override val priceTextViewState: SwiftlyTextViewState? = null

            override val productDescriptionTextViewState: SwiftlyTextViewState? = null

            override val aisleTextViewState: SwiftlyTextViewState? = null

            override val currentPriceTextViewState: SwiftlyTextViewState? = null

            override val validDatesTextViewState: SwiftlyTextViewState? = null
        }
    }

}
