/*
 * Models the loaded state of a horizontal product card as serializable view-state data. Loaded
 * adds coupon, sponsorship and click-action members that every loaded variant must supply. Simple
 * fills them from constructor values and builds its text view states once, when it is created,
 * from private raw texts.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.SemanticText
import kotlinx.serialization.Serializable

// View states of the horizontal product card once its content has loaded.
@Serializable
sealed class SwiftlyHProductCardViewState : ViewState {

  /**
   * Sealed, so every loaded variant must be declared in this package and module; Simple is the one
   * subclass here.
   */
  @Serializable
  sealed class Loaded : SwiftlyHProductCardViewState() {

    abstract val hasCoupons: Boolean
    /**
     * Simple defaults this to an empty lambda, so a card built without a handler ignores the
     * String it is given.
     */
    abstract val cardAction: Action<String>
    abstract val isSponsored: Boolean

    @Serializable
    data class Simple(
      override val id: String,
      override val imageSource: SwiftlyImageSource,
      override val flag: SwiftlyFlagViewState?,
      private val priceSemanticText: SemanticText,
      private val productDescriptionSemanticText: SemanticText?,
      override val hasCoupons: Boolean,
      override val isSponsored: Boolean,
      private val aisleText: String?,
      override val addToListButtonViewState: SwiftlyButtonViewState?,
      override val cardAction: Action<String> = {},
      override val buttonOrStepper: SwiftlyButtonOrStepperViewState?,
      override val dividerViewState: SwiftlyDividerViewState? = null,
      private val validDatesText: String? = null,
      private val currentPriceText: String? = null,
      override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
    ) : SwiftlyHProductCardViewState.Loaded() {

      // Text view states built from the raw texts; they are left out of equals, hashCode and toString.
      override val aisleTextViewState: SwiftlyTextViewState? =
        aisleText?.let { SwiftlyTextViewState(text = it) }
      // Each optional text maps null to null; for example, currentPriceText = null gives
      // currentPriceTextViewState = null.
      override val currentPriceTextViewState: SwiftlyTextViewState? =
        currentPriceText?.let { SwiftlyTextViewState(text = it) }
      override val productDescriptionTextViewState: SwiftlyTextViewState? =
        productDescriptionSemanticText?.let { SwiftlyTextViewState(text = it) }
      override val validDatesTextViewState: SwiftlyTextViewState? =
        validDatesText?.let { SwiftlyTextViewState(text = it) }
      // The price text is required, so this view state is never null.
      override val priceTextViewState: SwiftlyTextViewState =
        SwiftlyTextViewState(text = priceSemanticText)
    }
  }

}
