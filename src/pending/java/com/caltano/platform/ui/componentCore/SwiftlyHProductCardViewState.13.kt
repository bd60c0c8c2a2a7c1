/*
 * Describes the states a product card can be in: a loaded card carrying its content and callbacks,
 * or a skeleton placeholder. All states share an id and serialize as one sealed hierarchy.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.SemanticText
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Being sealed and serializable, instances encode polymorphically with a class discriminator, so
 * each subclass must itself be marked serializable.
 */
@Serializable
sealed class SwiftlyHProductCardViewState : ViewState {
    abstract val id: String

    @Serializable
    sealed class Loaded : SwiftlyHProductCardViewState() {

        /**
         * Equality covers every constructor property, including cardAction; lambdas compare by
         * identity, so two otherwise equal states with different callbacks are unequal. Leaving
         * cardAction out gives a no-op.
         */
        @Serializable
        data class Text(
            override val id: String,
            val imageSource: SwiftlyImageSource,
            val flag: SwiftlyFlagViewState?,
            val priceSemanticText: SemanticText?,
            val productDescriptionSemanticText: SemanticText?,
            val hasCoupons: Boolean = false,
            val isSponsored: Boolean,
            val aisleText: String?,
            val addToListButtonViewState: SwiftlyButtonViewState?,
            // Serialized through a serializer looked up at runtime.
            @Contextual
            val cardAction: (SwiftlyHProductCardViewState) -> Unit = {},
            val buttonOrStepper: SwiftlyButtonOrStepperViewState?,
            val dividerViewState: SwiftlyDividerViewState? = null,
            val validDatesText: String? = null,
            val currentPriceText: String? = null,
            val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
            val validDatesTextViewState: SwiftlyTextViewState? = null,
            val currentPriceTextViewState: SwiftlyTextViewState? = null,
            val aisleTextViewState: SwiftlyTextViewState? = null,
            val productDescriptionTextViewState: SwiftlyTextViewState? = null,
            val priceTextViewState: SwiftlyTextViewState? = null,
        ) : Loaded()
    }

    /**
     * Needs no arguments, so a placeholder can be built before any product data is known.
     */
    @Serializable
    data class Skeleton(override val id: String = "") : SwiftlyHProductCardViewState()
}
