package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor
import kotlinx.serialization.Serializable

/**
 * Only id and isSkeleton have defaults. The view states below are getters with no backing fields,
 * so kotlinx.serialization leaves them out and rebuilds them from these fields.
 */
@Serializable
data class SwiftlyRedemptionCoreViewState(
    override val id: String = ViewState.generateId(),
    val style: SwiftlyRedemptionCoreStyle,
    val offerText: SemanticText,
    val statusTitleText: SemanticText,
    val statusDateText: SemanticText,
    val infoText: SemanticText,
    val isSkeleton: Boolean = false
): ViewState {
    companion object {
        /**
         * Creates a skeleton loading state for the redemption component.
         *
         * Returns a skeleton view state that displays placeholder content while the actual redemption data is loading.
         * The skeleton keeps the same structure as the real component, using the skeleton style and placeholder texts.
         *
         * @param id Optional unique identifier for the skeleton state.
         * @return A skeleton view state with loading placeholders.
         */
        fun createSkeleton(id: String = ViewState.generateId()): SwiftlyRedemptionCoreViewState {
            // Placeholders are runs of the wide glyph "W" so shimmer blocks roughly span real
            // text: 64 characters for offer and info, 16 for status title, 8 for status date.
            return SwiftlyRedemptionCoreViewState(
                id = id,
                style = SwiftlyRedemptionCoreStyle.Skeleton,
                offerText = SemanticText.Raw("W".repeat(64)),
                statusTitleText = SemanticText.Raw("W".repeat(16)),
                statusDateText = SemanticText.Raw("W".repeat(8)),
                infoText = SemanticText.Raw("W".repeat(64)),
                isSkeleton = true
            )
        }
    }

    /**
     * Rebuilt on every read with its own id from Defaults.defaultId(), not this state's id. The
     * styling is the same for every style and for skeletons.
     */
    val backgroundViewState: SwiftlyBackgroundViewState
        /**
         * Returns the background view state for the redemption component.
         *
         * The background view state defines the visual appearance of the redemption background, including surface color, border color, border width, and corner radius.
         *
         * @return A [SwiftlyBackgroundViewState] instance configured with the default redemption background styling.
         */
        get() = SwiftlyBackgroundViewState(
            id = ViewState.defaultId(),
            backgroundColor = SemanticColor.LayoutSurfaceHigh,
            borderColor = SemanticColor.LayoutStrokes,
            borderWidth = BorderWidth.ThinBorder,
            cornerRadius = CornerRadius.StandardRadius
        )

    /**
     * Depends only on style, so copying with another style swaps the icon and leaves the other
     * fields alone.
     */
    val iconViewState: SwiftlyIconViewState
        /**
         * Returns the icon view state for the redemption component based on the current appearance style.
         *
         * @return The icon view state matching the current [SwiftlyRedemptionCoreStyle]. */ get() =
        style.createIconState()

    val infoTextBackgroundViewState: SwiftlyBackgroundViewState
        /**
         * Returns the background view state for the info text area.
         *
         * The info text background has a standard low surface color and corner radius.
         *
         * @return The [SwiftlyBackgroundViewState] for the info text area.
         */ get() =
        SwiftlyBackgroundViewState(
            id = ViewState.defaultId(),
            backgroundColor = SemanticColor.LayoutSurfaceLow,
            cornerRadius = CornerRadius.StandardRadius
        )

    /**
     * Every text getter passes isSkeleton as disableShimmer, so text shimmer is off exactly for
     * skeleton states such as those from createSkeleton.
     */
    val infoTextViewState: SwiftlyTextViewState
        /**
         * Returns the view state for the info text.
         *
         * Creates a text view state configured with footnote regular typography and the on-surface color.
         *
         * @return A [SwiftlyTextViewState] for the info text.
         */ get() =
        SwiftlyTextViewState(
            id = ViewState.defaultId(),
            semanticText = infoText,
            typography = SemanticTypography.FootnoteRegular,
            color = SemanticColor.LayoutOnSurface,
            skeleton = isSkeleton
        )

    val offerTextViewState: SwiftlyTextViewState
        /**
         * Returns the view state for rendering the offer text in the redemption header.
         *
         * The offer text is displayed with bold title typography and uses the on-surface color.
         *
         * @return A [SwiftlyTextViewState] for the offer text.
         */ get() =
        SwiftlyTextViewState(
            id = ViewState.defaultId(),
            semanticText = offerText,
            typography = SemanticTypography.TitleBold,
            color = SemanticColor.LayoutOnSurface,
            skeleton = isSkeleton
        )

    val statusDateTextViewState: SwiftlyTextViewState
        /**
         * Returns the view state for the status date text in the redemption header.
         *
         * The status date text uses caption regular typography and the on-surface color.
         *
         * @return A [SwiftlyTextViewState] for the status date text.
         */ get() =
        SwiftlyTextViewState(
            id = ViewState.defaultId(),
            semanticText = statusDateText,
            typography = SemanticTypography.CaptionRegular,
            color = SemanticColor.LayoutOnSurface,
            skeleton = isSkeleton
        )

    val statusTitleTextViewState: SwiftlyTextViewState
        /**
         * Returns the view state for the status title text in the redemption header.
         *
         * The status title text uses caption regular typography and the secondary on-surface color.
         *
         * @return A [SwiftlyTextViewState] for the status title text.
         */ get() =
        SwiftlyTextViewState(
            id = ViewState.defaultId(),
            semanticText = statusTitleText,
            typography = SemanticTypography.CaptionRegular,
            color = SemanticColor.LayoutOnSurfaceSecondary,
            skeleton = isSkeleton
        )

    /**
     * Like iconViewState, this comes from style alone. The offer and status texts are not used
     * here.
     */
    val titleViewState: SwiftlyTextViewState
        /**
         * Returns the text view state for the redemption title based on the current appearance style.
         *
         * @return The text view state corresponding to the current [SwiftlyRedemptionCoreStyle]. */ get() =
        style.createTextState()
}
