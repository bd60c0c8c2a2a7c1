/*
 * Models the display state of a product card as a serializable sealed hierarchy, where each Loaded
 * variant exposes the same abstract card fields for whatever renders it. Qualified and Simple take
 * raw inputs such as semantic price text and plain strings for aisle, dates and sale price, and
 * turn them into text view states once, while each object is constructed. Qualified adds an
 * optional promo text and defaults for many inputs, and it defines value equality, hashing and a
 * readable string over its constructor inputs. Simple takes every input explicitly and keeps
 * reference equality.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.SemanticText
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Sealed, so code that switches on this type must cover every subclass declared here; the only one
 * is Loaded.
 */
@Serializable
public sealed class SwiftlyHProductCardViewState : ViewState {
    /**
     * Every Loaded card must supply the fields below, and each subclass overrides them either
     * directly from constructor parameters or as values derived from them.
     */
    @Serializable
    public sealed class Loaded : SwiftlyHProductCardViewState() {

        public abstract val id: String
        public abstract val imageSource: SwiftlyImageSource
        public abstract val priceTextViewState: SwiftlyTextViewState
        /**
         * May be null when the card has no description, so renderers must handle its absence.
         */
        public abstract val productDescriptionTextViewState: SwiftlyTextViewState?
        public abstract val validDatesTextViewState: SwiftlyTextViewState?
        public abstract val hasCoupons: Boolean
        public abstract val isSponsored: Boolean
        /**
         * Null means this card is shown without a visibility tracker.
         */
        public abstract val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState?

        @Serializable
        public class Qualified @SwiftlyCore constructor(
            override val id: String,
            override val imageSource: SwiftlyImageSource,
            private val flag: SwiftlyFlagViewState?,
            private val priceSemanticText: SemanticText,
            public val promoText: String?,
            private val productDescriptionSemanticText: SemanticText?,
            override val hasCoupons: Boolean = false,
            override val isSponsored: Boolean,
            private val aisleText: String?,
            private val addToListButtonViewState: SwiftlyButtonViewState?,
            @Contextual
            private val cardAction: (productId: String) -> Unit = {},
            private val buttonOrStepper: SwiftlyButtonOrStepperViewState?,
            private val dividerViewState: SwiftlyDividerViewState? = null,
            private val validDatesText: String? = null,
            private val currentPriceText: String? = null,
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null
        ) : Loaded() {

            // Computed once at construction, so it stays null whenever aisleText is null and never
            // reflects later changes.
            private val aisleTextViewState: SwiftlyTextViewState? = aisleText?.asRegular()

            // The sale price string is styled with the Decorative.Sale color, the same color that
            // promoText receives below.
            private val currentPriceTextViewState: SwiftlyTextViewState? =
                currentPriceText?.asRegular(SwiftlyColor.Decorative.Sale)
            // Runs the description through the text-to-semantic converter; a null description
            // skips the conversion and yields null.
            public override val productDescriptionTextViewState: SwiftlyTextViewState? =
                productDescriptionSemanticText?.getTextViewState(semanticUseCases.convertTextToSemantic)
            public override val validDatesTextViewState: SwiftlyTextViewState? =
                validDatesText?.asRegular()

            // The price text is required, so this is never null, and it goes through the price
            // converter rather than the text converter used for the description.
            public override val priceTextViewState: SwiftlyTextViewState =
                priceSemanticText.getTextViewState(semanticUseCases.convertPriceToSemantic)

            // Public, unlike the aisle and sale-price views, and built from the public promoText.
            public val promoTextViewState: SwiftlyTextViewState? =
                promoText?.asRegular(SwiftlyColor.Decorative.Sale)

            // Compares only constructor inputs; the derived text view states are built from those
            // inputs and so are not compared separately.
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Qualified) return false
                // cardAction is compared with its own equals, so two plain lambdas are equal only
                // when they are the same instance, even if their code is identical.
                return (id == other.id) &&
                    (imageSource == other.imageSource) &&
                    (flag == other.flag) &&
                    (priceSemanticText == other.priceSemanticText) &&
                    (promoText == other.promoText) &&
                    (productDescriptionSemanticText == other.productDescriptionSemanticText) &&
                    (hasCoupons == other.hasCoupons) &&
                    (isSponsored == other.isSponsored) &&
                    (aisleText == other.aisleText) &&
                    (addToListButtonViewState == other.addToListButtonViewState) &&
                    (cardAction == other.cardAction) &&
                    (buttonOrStepper == other.buttonOrStepper) &&
                    (dividerViewState == other.dividerViewState) &&
                    (validDatesText == other.validDatesText) &&
                    (currentPriceText == other.currentPriceText) &&
                    (visibilityTrackerViewState == other.visibilityTrackerViewState)
            }

            // Combines the same fields that equals compares, in the same order, so equal objects
            // always produce the same hash.
            override fun hashCode(): Int {
                var result = id.hashCode()
                result = 31 * result + imageSource.hashCode()
                // A null nullable field contributes 0, so for a null flag this step only
                // multiplies the running result by 31.
                result = 31 * result + (flag?.hashCode() ?: 0)
                result = 31 * result + priceSemanticText.hashCode()
                result = 31 * result + (promoText?.hashCode() ?: 0)
                result = 31 * result + (productDescriptionSemanticText?.hashCode() ?: 0)
                // On the JVM, Boolean.hashCode gives 1231 for true and 1237 for false, so
                // hasCoupons always adds one of those two values.
                result = 31 * result + hasCoupons.hashCode()
                result = 31 * result + isSponsored.hashCode()
                result = 31 * result + (aisleText?.hashCode() ?: 0)
                result = 31 * result + (addToListButtonViewState?.hashCode() ?: 0)
                result = 31 * result + cardAction.hashCode()
                result = 31 * result + (buttonOrStepper?.hashCode() ?: 0)
                result = 31 * result + (dividerViewState?.hashCode() ?: 0)
                result = 31 * result + (validDatesText?.hashCode() ?: 0)
                result = 31 * result + (currentPriceText?.hashCode() ?: 0)
                result = 31 * result + (visibilityTrackerViewState?.hashCode() ?: 0)
                return result
            }

            // Lists only the constructor inputs, so the derived view states never appear in the
            // output, and cardAction prints as its function object.
            override fun toString(): String {
                return "Qualified(" +
                    "id=$id, " +
                    "imageSource=$imageSource, " +
                    "flag=$flag, " +
                    "priceSemanticText=$priceSemanticText, " +
                    "promoText=$promoText, " +
                    "productDescriptionSemanticText=$productDescriptionSemanticText, " +
                    "hasCoupons=$hasCoupons, " +
                    "isSponsored=$isSponsored, " +
                    "aisleText=$aisleText, " +
                    "addToListButtonViewState=$addToListButtonViewState, " +
                    "cardAction=$cardAction, " +
                    "buttonOrStepper=$buttonOrStepper, " +
                    "dividerViewState=$dividerViewState, " +
                    "validDatesText=$validDatesText, " +
                    "currentPriceText=$currentPriceText, " +
                    "visibilityTrackerViewState=$visibilityTrackerViewState" +
                    ")"
            }
        }

        /**
         * Takes the same inputs as Qualified except promoText, has no default values, and does not
         * override equals or hashCode, so two instances are equal only when they are the same
         * object.
         */
        @Serializable
        public class Simple @SwiftlyCore constructor(
            override val id: String,
            override val imageSource: SwiftlyImageSource,
            private val flag: SwiftlyFlagViewState?,
            private val priceSemanticText: SemanticText,
            private val productDescriptionSemanticText: SemanticText?,
            override val hasCoupons: Boolean,
            override val isSponsored: Boolean,
            private val aisleText: String?,
            private val addToListButtonViewState: SwiftlyButtonViewState?,
            @Contextual
            private val cardAction: (productId: String) -> Unit,
            private val buttonOrStepper: SwiftlyButtonOrStepperViewState?,
            private val dividerViewState: SwiftlyDividerViewState?,
            private val validDatesText: String?,
            private val currentPriceText: String?,
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState?
        ) : Loaded() {

            /**
             * Derived once at construction in the same way as in Qualified.
             */
            private val aisleTextViewState: SwiftlyTextViewState? = aisleText?.asRegular()
            private val currentPriceTextViewState: SwiftlyTextViewState? =
                currentPriceText?.asRegular(SwiftlyColor.Decorative.Sale)

            /**
             * Converted with the same text-to-semantic converter that Qualified uses for its
             * description, and null when no description is given.
             */
            override val productDescriptionTextViewState: SwiftlyTextViewState? =
                productDescriptionSemanticText?.getTextViewState(semanticUseCases.convertTextToSemantic)
            override val validDatesTextViewState: SwiftlyTextViewState? = validDatesText?.asRegular()
            /**
             * Uses the price converter, and as in Qualified this value is required and never null.
             */
            override val priceTextViewState: SwiftlyTextViewState =

                priceSemanticText.getTextViewState(semanticUseCases.convertPriceToSemantic)
        }
    }
}
