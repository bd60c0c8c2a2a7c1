/*
 * Models a product card's render state as a serializable sealed hierarchy. Loaded declares the
 * text view states a renderer reads, and Discount fills them by wrapping its plain constructor
 * values in SwiftlyTextViewState objects with fixed typography and colors. All the derived states
 * are built once, at construction.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyHProductCardViewState : ViewState {

    /**
     * Only priceTextViewState is non-null; each nullable text state is null when its source value
     * is absent, so renderers must handle it missing.
     */
    @Serializable
    sealed class Loaded : SwiftlyHProductCardViewState() {
        abstract val priceTextViewState: SwiftlyTextViewState
        abstract val validDatesTextViewState: SwiftlyTextViewState?
        abstract val aisleTextViewState: SwiftlyTextViewState?
        abstract val productDescriptionTextViewState: SwiftlyTextViewState?
        abstract val currentPriceTextViewState: SwiftlyTextViewState?

        @Serializable
        data class Discount(
            override val id: String,
            val imageSource: SwiftlyImageSource,
            val flag: SwiftlyFlagViewState?,
            val priceSemanticText: SemanticText,
            val newPriceText: String,
            val productDescriptionSemanticText: SemanticText?,
            val hasCoupons: Boolean = false,
            val isSponsored: Boolean,
            val aisleText: String?,
            val addToListButtonViewState: SwiftlyButtonViewState?,
            @Contextual
            val cardAction: (String) -> Unit = {},
            val buttonOrStepper: SwiftlyButtonOrStepperViewState?,
            val dividerViewState: SwiftlyDividerViewState? = null,
            val validDatesText: String? = null,
            val currentPriceText: String? = null,
            val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null
        ) : Loaded() {

            // Text view states built from the constructor values; they are serialized only
            // when they differ from what these initializers produce.
            override val validDatesTextViewState =
                validDatesText?.let {
                    // Each construction, including every copy() call, draws a fresh id from
                    // ViewState.generateId(); since these properties sit in the class body, they
                    // take no part in the data class equals, hashCode or copy parameters.
                    SwiftlyTextViewState(
                        ViewState.generateId(),
                        SemanticText.Raw(it),
                        SemanticTypography.CaptionMedium,
                        SemanticColor.LayoutOnSurface,
                        false
                    )
                }

            // Styled like the validity dates line; Discount(currentPriceText = null) leaves this
            // property null.
            override val currentPriceTextViewState =
                currentPriceText?.let {
                    SwiftlyTextViewState(
                        ViewState.generateId(),
                        SemanticText.Raw(it),
                        SemanticTypography.CaptionMedium,
                        SemanticColor.LayoutOnSurface,
                        false
                    )
                }

            // Footnote typography and the secondary surface color set the aisle line apart from
            // the caption-styled texts.
            override val aisleTextViewState =
                aisleText?.let {
                    SwiftlyTextViewState(
                        ViewState.generateId(),
                        SemanticText.Raw(it),
                        SemanticTypography.FootnoteMedium,
                        SemanticColor.LayoutOnSurfaceSecondary,
                        false
                    )
                }

            // The description is already a SemanticText, so it is passed through without a Raw
            // wrapper.
            override val productDescriptionTextViewState =
                productDescriptionSemanticText?.let {
                    SwiftlyTextViewState(
                        ViewState.generateId(),
                        it,
                        SemanticTypography.CaptionMedium,
                        SemanticColor.LayoutOnSurface,
                        false
                    )
                }

            // Always built, struck through in the secondary color, shown alongside the bold
            // accent-colored new price below.
            override val priceTextViewState = SwiftlyTextViewState(
                ViewState.generateId(),
                priceSemanticText,
                SemanticTypography.SubtitleRegularStrikethrough,
                SemanticColor.LayoutOnSurfaceSecondary,
                false
            )

            // Not declared in Loaded, so only a Discount-typed reference reaches it.
            val newPriceTextViewState = SwiftlyTextViewState(
                ViewState.generateId(),
                SemanticText.Raw(newPriceText),
                SemanticTypography.TitleBold,
                SemanticColor.AccentsAccent,
                false
            )
        }

    }
}
