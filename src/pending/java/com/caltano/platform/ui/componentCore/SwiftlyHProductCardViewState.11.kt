/*
 * Defines a serializable, sealed view state for a product card and its one loaded form, Text. Text
 * takes its price, description, aisle, valid-dates and current-price content as private
 * constructor inputs. As the object is built, each non-null input becomes a styled
 * SwiftlyTextViewState, and each null input leaves that property null. Callers read these derived
 * properties through the abstract Loaded members rather than the raw inputs. A deprecated
 * secondary constructor converts plain-String arguments and then delegates to the primary
 * constructor.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.raw
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

/**
 * Loaded is the only subclass declared here, so a `when` over the instances shown has just that
 * one branch.
 */
@Serializable
public sealed class SwiftlyHProductCardViewState : ViewState {
    /**
     * Loaded declares every property a card renderer reads. Several of its text view states are
     * computed by the subclass rather than passed in.
     */
    @Serializable
    public sealed class Loaded : SwiftlyHProductCardViewState() {
        public abstract val id: String
        public abstract val imageSource: SwiftlyImageSource
        public abstract val flag: SwiftlyFlagViewState?
        public abstract val hasCoupons: Boolean
        public abstract val isSponsored: Boolean
        public abstract val addToListButtonViewState: SwiftlyButtonViewState?
        public abstract val cardAction: (String) -> Unit
        public abstract val buttonOrStepper: SwiftlyButtonOrStepperViewState?
        public abstract val dividerViewState: SwiftlyDividerViewState?
        public abstract val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState?
        public abstract val validDatesTextViewState: SwiftlyTextViewState?
        public abstract val currentPriceTextViewState: SwiftlyTextViewState?
        public abstract val aisleTextViewState: SwiftlyTextViewState?
        public abstract val productDescriptionTextViewState: SwiftlyTextViewState?
        public abstract val priceTextViewState: SwiftlyTextViewState?

        @Serializable
        public data class Text(
            override val id: String,
            override val imageSource: SwiftlyImageSource,
            override val flag: SwiftlyFlagViewState?,
            private val priceSemanticText: SemanticText?,
            private val productDescriptionSemanticText: SemanticText?,
            override val hasCoupons: Boolean = false,
            override val isSponsored: Boolean,
            private val aisleText: String?,
            override val addToListButtonViewState: SwiftlyButtonViewState?,
            override val cardAction: @Polymorphic (String) -> Unit = {},
            override val buttonOrStepper: SwiftlyButtonOrStepperViewState?,
            override val dividerViewState: SwiftlyDividerViewState? = null,
            private val validDatesText: String? = null,
            private val currentPriceText: String? = null,
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
        ) : Loaded() {
            // This constructor maps the legacy arguments onto the primary one. Because priceText
            // is non-null, wrapping it with raw gives a non-null priceTextViewState. For example,
            // "3.99" becomes a TitleMedium text. The String argument named priceSemanticText feeds
            // productDescriptionSemanticText, and the tracker is always null.
            @Deprecated("Text model is now using SemanticText instead of String, use the SemanticText version of the constructor.")
            public constructor(
                id: String,
                imageSource: SwiftlyImageSource,
                flag: SwiftlyFlagViewState?,
                priceText: String,
                priceSemanticText: String?,
                affectedByCoupons: Boolean,
                isSponsored: Boolean,
                aisleInformation: String?,
                addToListButtonViewState: SwiftlyButtonViewState?,
                cardAction: (String) -> Unit = {},
                buttonOrStepper: SwiftlyButtonOrStepperViewState?,
                dividerViewState: SwiftlyDividerViewState? = null,
                saleInformation: String? = null,
                currentPriceInformation: String? = null,
            ) : this(
                id = id,
                imageSource = imageSource,
                flag = flag,
                priceSemanticText = raw(priceText),
                productDescriptionSemanticText = priceSemanticText?.let(::raw),
                hasCoupons = affectedByCoupons,
                isSponsored = isSponsored,
                aisleText = aisleInformation,
                addToListButtonViewState = addToListButtonViewState,
                cardAction = cardAction,
                buttonOrStepper = buttonOrStepper,
                dividerViewState = dividerViewState,
                validDatesText = saleInformation,
                currentPriceText = currentPriceInformation,
                visibilityTrackerViewState = null,
            )

            /** Styled text view states, derived by default from the corresponding text fields. */
            override val validDatesTextViewState: SwiftlyTextViewState? =
                validDatesText?.let {
                    // The id comes from ViewState.factory.create() each time this initializer
                    // runs, so copy() produces a new id. Data-class equality and hashCode use only
                    // the primary-constructor values, so these derived states are not compared.
                    SwiftlyTextViewState(
                        ViewState.factory.create(),
                        SemanticText.Raw(it),
                        SemanticTypography.CaptionMedium,
                        SemanticColor.LayoutOnSurface,
                        false,
                    )
                }

            // The current-price text gets the same caption style and surface color as the
            // valid-dates text. Only its source field differs.
            override val currentPriceTextViewState: SwiftlyTextViewState? =
                currentPriceText?.let {
                    SwiftlyTextViewState(
                        ViewState.factory.create(),
                        SemanticText.Raw(it),
                        SemanticTypography.CaptionMedium,
                        SemanticColor.LayoutOnSurface,
                        false,
                    )
                }

            // Aisle text is styled smaller and in the secondary color, which sets it apart from
            // the caption-styled lines.
            override val aisleTextViewState: SwiftlyTextViewState? =
                aisleText?.let {
                    SwiftlyTextViewState(
                        ViewState.factory.create(),
                        SemanticText.Raw(it),
                        SemanticTypography.FootnoteMedium,
                        SemanticColor.LayoutOnSurfaceSecondary,
                        false,
                    )
                }

            // The description keeps the SemanticText it was given instead of being wrapped in
            // SemanticText.Raw. Any non-raw semantic content therefore reaches the view unchanged.
            override val productDescriptionTextViewState: SwiftlyTextViewState? =
                productDescriptionSemanticText?.let {
                    SwiftlyTextViewState(
                        ViewState.factory.create(),
                        it,
                        SemanticTypography.CaptionMedium,
                        SemanticColor.LayoutOnSurface,
                        false,
                    )
                }

            // The price uses the largest style here, TitleMedium, in the secondary color. It stays
            // null only when priceSemanticText is null, which the deprecated constructor never
            // passes.
            override val priceTextViewState: SwiftlyTextViewState? =
                priceSemanticText?.let {
                    SwiftlyTextViewState(
                        ViewState.factory.create(),
                        it,
                        SemanticTypography.TitleMedium,
                        SemanticColor.LayoutOnSurfaceSecondary,
                        false,
                    )
                }
        }
    }
}
