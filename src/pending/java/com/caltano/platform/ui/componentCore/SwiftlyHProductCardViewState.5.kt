package com.caltano.platform.ui.componentCore

import Xo.n_2
import com.caltano.platform.resources.SemanticText

@n_2
sealed class SwiftlyHProductCardViewState : ViewState {
    @n_2
    sealed class Loaded : SwiftlyHProductCardViewState() {
        /**
         * Class representing a discount-qualified variant of the H card in a loaded state.
         * Extends the [SwiftlyHProductCardViewState.Loaded] base class.
         *
         * This variant displays additional promotional messaging for the product.
         *
         * @property id Unique identifier for the product.
         * @property imageSource Image used in the card to represent the product.
         * @property flag Optional product-related flags such as "Sale" or "New".
         * @property priceSemanticText [SemanticText] used for the price.
         * @property newPriceText The new product price formatted as a string (e.g. "$5.00").
         * @property promoText The promotional label (e.g. "2 for $5.00", "Save 20%").
         * @property productDescriptionSemanticText Optional [SemanticText] used for the description.
         * @property hasCoupons Whether coupons are applicable for this product card.
         * @property isSponsored Whether this product is considered sponsored.
         * @property aisleText Optional aisle location text.
         * @property addToListButtonViewState Optional configuration for the "Add to List" button.
         * @property cardAction Invoked when the user interacts with the card.
         * @property buttonOrStepper Optional button/stepper for quantity or add action.
         * @property dividerViewState Optional divider displayed below the card.
         * @property validDatesText Optional pre-formatted string describing promo validity dates (e.g. "May 1 - May 14").
         * @property currentPriceText Optional current price text.
         * @property visibilityTrackerViewState Optional tracker configuration for when the card becomes visible.
         * @property validDatesTextViewState Optional [SwiftlyTextViewState] representing formatted promo validity dates.
         * @property currentPriceTextViewState Optional [SwiftlyTextViewState] representing current price.
         * @property aisleTextViewState Optional [SwiftlyTextViewState] representing formatted aisle text.
         * @property productDescriptionTextViewState Optional [SwiftlyTextViewState] representing formatted description text.
         * @property priceTextViewState [SwiftlyTextViewState] representing formatted price text.
         * @property promoTextViewState Optional [SwiftlyTextViewState] representing formatted promo text (e.g. "2 for $5.00").
         * @property newPriceTextViewState [SwiftlyTextViewState] representing formatted new price (e.g. "$5.00").
         */
        @n_2
        class DiscountQualified(
            override val id: String,
            override val imageSource: SwiftlyImageSource,
            override val flag: SwiftlyFlagViewState?,
            private val priceSemanticText: SemanticText,
            private val newPriceText: String,
            private val promoText: String,
            private val productDescriptionSemanticText: SemanticText?,
            override val hasCoupons: Boolean,
            override val isSponsored: Boolean,
            private val aisleText: String?,
            override val addToListButtonViewState: SwiftlyButtonViewState?,
            override val cardAction: (action: String) -> Unit,
            override val buttonOrStepper: SwiftlyButtonOrStepperViewState?,
            override val dividerViewState: SwiftlyDividerViewState?,
            private val validDatesText: String?,
            private val currentPriceText: String?,
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState?,
            override val validDatesTextViewState: SwiftlyTextViewState?,
            override val currentPriceTextViewState: SwiftlyTextViewState?,
            override val aisleTextViewState: SwiftlyTextViewState?,
            override val productDescriptionTextViewState: SwiftlyTextViewState?,
            override val priceTextViewState: SwiftlyTextViewState,
            private val promoTextViewState: SwiftlyTextViewState?,
            private val newPriceTextViewState: SwiftlyTextViewState
        ) : Loaded() {
            // promoTextViewState is private, so this getter is the only way to read it from
            // outside the class. The other text view states are read through their overrides.
            fun getPromoTextViewState(): SwiftlyTextViewState? = promoTextViewState

            // Same for newPriceTextViewState, which, unlike the promo view state, is never null.
            fun getNewPriceTextViewState(): SwiftlyTextViewState = newPriceTextViewState

            // Equality covers the seventeen properties from id through visibilityTrackerViewState,
            // in constructor order. The seven text view state properties are not compared, so two
            // cards that differ only in those are equal. A property added to this comparison must
            // also be added to hashCode and toString to keep the three in step.
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // The class is final, so this matches only another DiscountQualified, never a
                // sibling Loaded variant.
                if (other !is DiscountQualified) return false

                if (id != other.id) return false
                if (imageSource != other.imageSource) return false
                if (flag != other.flag) return false
                if (priceSemanticText != other.priceSemanticText) return false
                if (newPriceText != other.newPriceText) return false
                if (promoText != other.promoText) return false
                if (productDescriptionSemanticText != other.productDescriptionSemanticText) return false
                if (hasCoupons != other.hasCoupons) return false
                if (isSponsored != other.isSponsored) return false
                if (aisleText != other.aisleText) return false
                if (addToListButtonViewState != other.addToListButtonViewState) return false
                // Function values compare by identity, so two cards built with separately created
                // lambdas are unequal even when every other field matches.
                if (cardAction != other.cardAction) return false
                if (buttonOrStepper != other.buttonOrStepper) return false
                if (dividerViewState != other.dividerViewState) return false
                if (validDatesText != other.validDatesText) return false
                if (currentPriceText != other.currentPriceText) return false
                if (visibilityTrackerViewState != other.visibilityTrackerViewState) return false

                return true
            }

            // This hashes exactly the fields that equals compares, so equal cards always hash
            // alike.
            override fun hashCode(): Int {
                var result = id.hashCode()
                // Each step computes result = 31 * result + h in wrapping Int arithmetic. For
                // example, with an id hash of 1 and an imageSource hash of 2, the result here is
                // 31 * 1 + 2 = 33.
                result = 31 * result + imageSource.hashCode()
                // A null flag contributes 0, the same as a value whose hash is 0. The same holds
                // for every nullable field below.
                result = 31 * result + (flag?.hashCode() ?: 0)
                result = 31 * result + priceSemanticText.hashCode()
                result = 31 * result + newPriceText.hashCode()
                result = 31 * result + promoText.hashCode()
                result = 31 * result + (productDescriptionSemanticText?.hashCode() ?: 0)
                result = 31 * result + hasCoupons.hashCode()
                result = 31 * result + isSponsored.hashCode()
                result = 31 * result + (aisleText?.hashCode() ?: 0)
                result = 31 * result + (addToListButtonViewState?.hashCode() ?: 0)
                // This hashes the lambda instance, which matches the identity comparison in
                // equals.
                result = 31 * result + cardAction.hashCode()
                result = 31 * result + (buttonOrStepper?.hashCode() ?: 0)
                result = 31 * result + (dividerViewState?.hashCode() ?: 0)
                result = 31 * result + (validDatesText?.hashCode() ?: 0)
                result = 31 * result + (currentPriceText?.hashCode() ?: 0)
                result = 31 * result + (visibilityTrackerViewState?.hashCode() ?: 0)
                return result
            }

            // This lists the same seventeen properties as equals, so the text view states never
            // appear in the output.
            override fun toString(): String =
                "DiscountQualified(id=$id, imageSource=$imageSource, flag=$flag, priceSemanticText=$priceSemanticText, " +
                    "newPriceText=$newPriceText, promoText=$promoText, productDescriptionSemanticText=$productDescriptionSemanticText, " +
                    "hasCoupons=$hasCoupons, isSponsored=$isSponsored, aisleText=$aisleText, addToListButtonViewState=$addToListButtonViewState, " +
                    "cardAction=$cardAction, buttonOrStepper=$buttonOrStepper, dividerViewState=$dividerViewState, " +
                    "validDatesText=$validDatesText, currentPriceText=$currentPriceText, " +
                    "visibilityTrackerViewState=$visibilityTrackerViewState)"
        }
    }
}
