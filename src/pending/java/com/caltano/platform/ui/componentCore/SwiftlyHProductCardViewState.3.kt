/*
 * Describes the serializable state of a horizontal product card in two discounted variants, each
 * holding raw card inputs plus text view states derived from them. Callers supply source fields
 * such as the old price, new price, aisle and validity text. Constructor defaults then wrap each
 * present value in a SwiftlyTextViewState with fixed typography and color. Because Kotlin
 * evaluates defaults in parameter order, a derived state can only read parameters declared above
 * it, and every property is private.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor
import dev.drewhamilton.poko.Poko
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
/**
 * Horizontal product card view state.
 */
public sealed class SwiftlyHProductCardViewState : ViewState {
  /**
   * When a field with a default is missing from decoded input, kotlinx serialization evaluates the
   * default expression, so the derived text states are rebuilt from the decoded source fields.
   */
  @Serializable
  public sealed class Loaded : SwiftlyHProductCardViewState() {
    /**
     * An empty companion gives other code a receiver for extension functions such as factories,
     * without adding members here.
     */
    public companion object;

    @Poko
    @Serializable
    public class Discount public constructor(
      private val id: String,
      private val imageSource: SwiftlyImageSource,
      private val flag: SwiftlyFlagViewState?,
      private val priceSemanticText: SemanticText,
      private val newPriceText: String,
      private val productDescriptionSemanticText: SemanticText?,
      private val hasCoupons: Boolean = false,
      private val isSponsored: Boolean,
      private val aisleText: String?,
      private val addToListButtonViewState: SwiftlyButtonViewState?,
      @Transient
      private val cardAction: (actionId: String) -> Unit = {},
      private val buttonOrStepper: SwiftlyButtonOrStepperViewState?,
      private val dividerViewState: SwiftlyDividerViewState? = null,
      private val validDatesText: String? = null,
      private val currentPriceText: String? = null,
      private val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
      private val validDatesTextViewState: SwiftlyTextViewState? = validDatesText?.let {
            // Built only when validDatesText is non-null. For example, "Ends soon" becomes a Raw
            // title in CaptionMedium with the on-surface color, while null leaves this state null.
            // An explicit argument replaces this default entirely.
            SwiftlyTextViewState(
              viewIdentifierValue = ViewState.SwiftlyViewIdentifier(),
              title = SemanticText.Raw(title = it),
              typography = SemanticTypography.CaptionMedium,
              color = SemanticColor.LayoutOnSurface,
            )
          },
      private val currentPriceTextViewState: SwiftlyTextViewState? = currentPriceText?.let {
            // Uses the same pattern and styling as the valid-dates state, reading currentPriceText
            // instead.
            SwiftlyTextViewState(
              viewIdentifierValue = ViewState.SwiftlyViewIdentifier(),
              title = SemanticText.Raw(title = it),
              typography = SemanticTypography.CaptionMedium,
              color = SemanticColor.LayoutOnSurface,
            )
          },
      private val aisleTextViewState: SwiftlyTextViewState? = aisleText?.let {
            // The aisle line differs from the other optional texts, using FootnoteMedium with the
            // secondary on-surface color.
            SwiftlyTextViewState(
              viewIdentifierValue = ViewState.SwiftlyViewIdentifier(),
              title = SemanticText.Raw(title = it),
              typography = SemanticTypography.FootnoteMedium,
              color = SemanticColor.LayoutOnSurfaceSecondary,
            )
          },
      private val productDescriptionTextViewState: SwiftlyTextViewState? = productDescriptionSemanticText?.let {
            // The description is passed through as the given SemanticText rather than wrapped in
            // Raw, so whatever SemanticText form the caller chose is kept.
            SwiftlyTextViewState(
              viewIdentifierValue = ViewState.SwiftlyViewIdentifier(),
              title = it,
              typography = SemanticTypography.CaptionMedium,
              color = SemanticColor.LayoutOnSurface,
            )
          },
      private val priceTextViewState: SwiftlyTextViewState = SwiftlyTextViewState(
            viewIdentifierValue = ViewState.SwiftlyViewIdentifier(),
            title = priceSemanticText,
            typography = SemanticTypography.SubtitleRegularStrikethrough,
            color = SemanticColor.LayoutOnSurfaceSecondary,
          ),
      private val newPriceTextViewState: SwiftlyTextViewState = SwiftlyTextViewState(
            viewIdentifierValue = ViewState.SwiftlyViewIdentifier(),
            title = SemanticText.Raw(title = newPriceText),
            typography = SemanticTypography.TitleBold,
            color = SemanticColor.AccentsAccent,
          ),
    ) : Loaded() {
      // Like the one on Loaded, this companion exists only as an extension receiver.
      public companion object;
    }

    @Poko
    @Serializable
    public class DiscountQualified public constructor(
      private val id: String,
      private val imageSource: SwiftlyImageSource,
      private val flag: SwiftlyFlagViewState?,
      private val priceSemanticText: SemanticText,
      private val newPriceText: String,
      private val promoText: String,
      private val productDescriptionSemanticText: SemanticText?,
      private val hasCoupons: Boolean = false,
      private val isSponsored: Boolean,
      private val aisleText: String?,
      private val addToListButtonViewState: SwiftlyButtonViewState?,
      @Transient
      private val cardAction: (actionId: String) -> Unit = {},
      private val buttonOrStepper: SwiftlyButtonOrStepperViewState?,
      private val dividerViewState: SwiftlyDividerViewState? = null,
      private val validDatesText: String? = null,
      private val currentPriceText: String? = null,
      private val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
      private val validDatesTextViewState: SwiftlyTextViewState? = validDatesText?.let {
            // As in Discount, this state is derived from validDatesText only when that value is
            // present.
            SwiftlyTextViewState(
              viewIdentifierValue = ViewState.SwiftlyViewIdentifier(),
              title = SemanticText.Raw(title = it),
              typography = SemanticTypography.CaptionMedium,
              color = SemanticColor.LayoutOnSurface,
            )
          },
      private val currentPriceTextViewState: SwiftlyTextViewState? = currentPriceText?.let {
            // Derived from currentPriceText in the same way as the Discount variant.
            SwiftlyTextViewState(
              viewIdentifierValue = ViewState.SwiftlyViewIdentifier(),
              title = SemanticText.Raw(title = it),
              typography = SemanticTypography.CaptionMedium,
              color = SemanticColor.LayoutOnSurface,
            )
          },
      private val aisleTextViewState: SwiftlyTextViewState? = aisleText?.let {
            // Keeps the same footnote styling for the aisle as Discount.
            SwiftlyTextViewState(
              viewIdentifierValue = ViewState.SwiftlyViewIdentifier(),
              title = SemanticText.Raw(title = it),
              typography = SemanticTypography.FootnoteMedium,
              color = SemanticColor.LayoutOnSurfaceSecondary,
            )
          },
      private val productDescriptionTextViewState: SwiftlyTextViewState? = productDescriptionSemanticText?.let {
            // Keeps the caller's SemanticText for the description unchanged.
            SwiftlyTextViewState(
              viewIdentifierValue = ViewState.SwiftlyViewIdentifier(),
              title = it,
              typography = SemanticTypography.CaptionMedium,
              color = SemanticColor.LayoutOnSurface,
            )
          },
      private val priceTextViewState: SwiftlyTextViewState = SwiftlyTextViewState(
            viewIdentifierValue = ViewState.SwiftlyViewIdentifier(),
            title = priceSemanticText,
            typography = SemanticTypography.SubtitleRegularStrikethrough,
            color = SemanticColor.LayoutOnSurfaceSecondary,
          ),
      private val promoTextViewState: SwiftlyTextViewState? = promoText?.let {
            // The promo line uses CaptionBold in AccentsAccent, the same accent color as the new
            // price, and sits before newPriceTextViewState in the parameter order.
            SwiftlyTextViewState(
              viewIdentifierValue = ViewState.SwiftlyViewIdentifier(),
              title = SemanticText.Raw(title = it),
              typography = SemanticTypography.CaptionBold,
              color = SemanticColor.AccentsAccent,
            )
          },
      private val newPriceTextViewState: SwiftlyTextViewState = SwiftlyTextViewState(
            viewIdentifierValue = ViewState.SwiftlyViewIdentifier(),
            title = SemanticText.Raw(title = newPriceText),
            typography = SemanticTypography.TitleBold,
            color = SemanticColor.AccentsAccent,
          ),
    ) : Loaded() {
      // This is an empty companion that serves as an extension receiver.
      public companion object;
    }
  }

  /**
   * The outer companion is likewise empty and serves as a hook for extensions on the sealed root.
   */
  public companion object
}
