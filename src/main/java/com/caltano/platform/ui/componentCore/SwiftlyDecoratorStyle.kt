/*
 * Describes, as serializable data, the small badge-like decorator a screen shows, and turns each
 * variant into the view states a renderer needs. Each of the nine variants carries only its text,
 * and the five derived getters pick the leading text, trailing text, icon, padding and background
 * for the current variant. Every getter uses an exhaustive `when` with no `else`, so a new variant
 * will not compile until each getter handles it. The getters build fresh objects on every read and
 * hold no state.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Serializable

/**
 * Each subclass is also annotated, so kotlinx.serialization can encode the sealed hierarchy
 * polymorphically. Only constructor properties are encoded; the derived getters have no backing
 * fields and are rebuilt after decoding.
 */
@Serializable
sealed class SwiftlyDecoratorStyle {
    /**
     * With no argument the text is eleven "W" characters. This is the only variant whose trailing
     * state sets `skeleton = true`, and it has no icon, leading text or background.
     */
    @Serializable
    data class Skeleton(
        val trailingText: String = "W".repeat(11)
    ) : SwiftlyDecoratorStyle()

    /**
     * Renders leading text only, in `AccentsOnAccent` over an `AccentsAccent` background, so the
     * text colour is paired with that fill.
     */
    @Serializable
    data class Primary(
        val leadingText: String
    ) : SwiftlyDecoratorStyle()

    /**
     * Same shape as Primary, but with success-on-surface text over `AccentsPrimarySurface`.
     */
    @Serializable
    data class Secondary(
        val leadingText: String
    ) : SwiftlyDecoratorStyle()

    /**
     * The only variant that fills both text slots, with surface-coloured leading text and
     * accent-coloured trailing text. It has a background but no icon.
     */
    @Serializable
    data class Info(
        val leadingText: String,
        val trailingText: String
    ) : SwiftlyDecoratorStyle()

    /**
     * Text and clip icon share `PricesCouponValue`, so the two read as one coloured unit.
     */
    @Serializable
    data class Coupons(
        val trailingText: String
    ) : SwiftlyDecoratorStyle()

    /**
     * Text and aisle icon both use `LayoutOnSurfaceSecondary`, the same colour Skeleton uses for
     * its text.
     */
    @Serializable
    data class Aisle(
        val trailingText: String
    ) : SwiftlyDecoratorStyle()

    @Serializable
    data class AvailableAtYourStore(
        val trailingText: String
    ) : SwiftlyDecoratorStyle()

    /**
     * Renders the same as Unavailable, with an xmark icon and text both in `AdditionalFail`. Only
     * the text supplied by the caller tells the two apart.
     */
    @Serializable
    data class NotAvailableAtYourStore(
        val trailingText: String
    ) : SwiftlyDecoratorStyle()

    @Serializable
    data class Unavailable(
        val trailingText: String
    ) : SwiftlyDecoratorStyle()

    /**
     * Non-null only for Primary, Secondary and Info. These are the same three variants that get
     * padding and a background, so leading text always sits on a filled shape.
     */
    val leadingTextViewState: SwiftlyTextViewState?
        get() = when (this) {
            is SwiftlyDecoratorStyle.Primary -> SwiftlyTextViewState(
                semanticText = SemanticText.Raw(leadingText),
                typography = SemanticTypography.CaptionMedium,
                color = SemanticColor.AccentsOnAccent,
                skeleton = false
            )

            is SwiftlyDecoratorStyle.Secondary -> SwiftlyTextViewState(
                semanticText = SemanticText.Raw(leadingText),
                typography = SemanticTypography.CaptionMedium,
                color = SemanticColor.AdditionalOnSuccessSurface,
                skeleton = false
            )

            is SwiftlyDecoratorStyle.Info -> SwiftlyTextViewState(
                semanticText = SemanticText.Raw(leadingText),
                typography = SemanticTypography.CaptionMedium,
                color = SemanticColor.LayoutOnSurface,
                skeleton = false
            )

            is SwiftlyDecoratorStyle.Aisle, is SwiftlyDecoratorStyle.AvailableAtYourStore, is SwiftlyDecoratorStyle.Coupons, is SwiftlyDecoratorStyle.NotAvailableAtYourStore, is SwiftlyDecoratorStyle.Skeleton, is SwiftlyDecoratorStyle.Unavailable -> null
        }

    /**
     * Non-null for every variant except Primary and Secondary. All text uses `CaptionMedium`; only
     * the colour and the skeleton flag vary by case.
     */
    val trailingTextViewState: SwiftlyTextViewState?
        get() = when (this) {
            is SwiftlyDecoratorStyle.Aisle -> SwiftlyTextViewState(
                semanticText = SemanticText.Raw(trailingText),
                typography = SemanticTypography.CaptionMedium,
                color = SemanticColor.LayoutOnSurfaceSecondary,
                skeleton = false,
            )

            is SwiftlyDecoratorStyle.AvailableAtYourStore -> SwiftlyTextViewState(
                semanticText = SemanticText.Raw(trailingText),
                typography = SemanticTypography.CaptionMedium,
                color = SemanticColor.AdditionalSuccess,
                skeleton = false,
            )

            is SwiftlyDecoratorStyle.Coupons -> SwiftlyTextViewState(
                semanticText = SemanticText.Raw(trailingText),
                typography = SemanticTypography.CaptionMedium,
                color = SemanticColor.PricesCouponValue,
                skeleton = false
            )

            is SwiftlyDecoratorStyle.Info -> SwiftlyTextViewState(
                semanticText = SemanticText.Raw(trailingText),
                typography = SemanticTypography.CaptionMedium,
                color = SemanticColor.AccentsAccent,
                skeleton = false
            )

            is SwiftlyDecoratorStyle.NotAvailableAtYourStore -> SwiftlyTextViewState(
                semanticText = SemanticText.Raw(trailingText),
                typography = SemanticTypography.CaptionMedium,
                color = SemanticColor.AdditionalFail,
                skeleton = false,
            )

            is SwiftlyDecoratorStyle.Skeleton -> SwiftlyTextViewState(
                semanticText = SemanticText.Raw(trailingText),
                typography = SemanticTypography.CaptionMedium,
                color = SemanticColor.LayoutOnSurfaceSecondary,
                skeleton = true
            )

            is SwiftlyDecoratorStyle.Unavailable -> SwiftlyTextViewState(
                semanticText = SemanticText.Raw(trailingText),
                typography = SemanticTypography.CaptionMedium,
                color = SemanticColor.AdditionalFail,
                skeleton = false,
            )

            is SwiftlyDecoratorStyle.Primary, is SwiftlyDecoratorStyle.Secondary -> null
        }

    /**
     * Icons use `CaptionRegular` rather than the text's `CaptionMedium`. Their foreground colour
     * repeats the trailing text colour of the same variant. Skeleton and Info get no icon even
     * though they have trailing text.
     */
    val iconViewState: SwiftlyIconViewState?
        get() = when (this) {
            is SwiftlyDecoratorStyle.Aisle -> SwiftlyIconViewState(
                icon = SemanticIcon.Aisle,
                typography = SemanticTypography.CaptionRegular,
                foregroundColor = SemanticColor.LayoutOnSurfaceSecondary,
            )

            is SwiftlyDecoratorStyle.NotAvailableAtYourStore, is SwiftlyDecoratorStyle.Unavailable -> SwiftlyIconViewState(
                icon = SemanticIcon.Xmark,
                typography = SemanticTypography.CaptionRegular,
                foregroundColor = SemanticColor.AdditionalFail,
            )

            is SwiftlyDecoratorStyle.Coupons -> SwiftlyIconViewState(
                icon = SemanticIcon.Clip,
                typography = SemanticTypography.CaptionRegular,
                foregroundColor = SemanticColor.PricesCouponValue,
            )

            is SwiftlyDecoratorStyle.AvailableAtYourStore -> SwiftlyIconViewState(
                icon = SemanticIcon.InStore,
                typography = SemanticTypography.CaptionRegular,
                foregroundColor = SemanticColor.AdditionalSuccess,
            )

            is SwiftlyDecoratorStyle.Primary, is SwiftlyDecoratorStyle.Secondary, is SwiftlyDecoratorStyle.Skeleton, is SwiftlyDecoratorStyle.Info -> null
        }

    /**
     * True exactly for the variants whose background getter returns non-null, so padding and a
     * filled background always occur together.
     */
    val hasPadding: Boolean
        get() = when (this) {
            is SwiftlyDecoratorStyle.Primary -> true
            is SwiftlyDecoratorStyle.Secondary -> true
            is SwiftlyDecoratorStyle.Info -> true
            is SwiftlyDecoratorStyle.Aisle, is SwiftlyDecoratorStyle.AvailableAtYourStore, is SwiftlyDecoratorStyle.Coupons, is SwiftlyDecoratorStyle.NotAvailableAtYourStore, is SwiftlyDecoratorStyle.Skeleton, is SwiftlyDecoratorStyle.Unavailable -> false
        }

    /**
     * Primary and Secondary round only the top-left and bottom-right corners. Info passes no
     * `corners` argument, so it gets whatever default the `SwiftlyBackgroundViewState` constructor
     * declares, with the same editorial radius.
     */
    val backgroundViewState: SwiftlyBackgroundViewState?
        get() = when (this) {
            is SwiftlyDecoratorStyle.Primary -> SwiftlyBackgroundViewState(
                backgroundColor = SemanticColor.AccentsAccent,
                corners = EdgeSelection.TopLeftBottomRight,
                cornerRadius = CornerRadius.EditorialRadius
            )

            is SwiftlyDecoratorStyle.Secondary -> SwiftlyBackgroundViewState(
                backgroundColor = SemanticColor.AccentsPrimarySurface,
                corners = EdgeSelection.TopLeftBottomRight,
                cornerRadius = CornerRadius.EditorialRadius
            )

            is SwiftlyDecoratorStyle.Info -> SwiftlyBackgroundViewState(
                backgroundColor = SemanticColor.LayoutSurfaceHigh,
                cornerRadius = CornerRadius.EditorialRadius,
            )

            is SwiftlyDecoratorStyle.Aisle, is SwiftlyDecoratorStyle.AvailableAtYourStore, is SwiftlyDecoratorStyle.Coupons, is SwiftlyDecoratorStyle.NotAvailableAtYourStore, is SwiftlyDecoratorStyle.Skeleton, is SwiftlyDecoratorStyle.Unavailable -> null
        }
}
