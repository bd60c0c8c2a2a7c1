/*
 * Models a product's price area as one of six variants: a plain price, promotional and discounted
 * layouts, a free-text value and a store-not-selected message. Each variant takes display strings
 * and, during construction, wraps each one in a styled SwiftlyTextViewState with a freshly
 * generated id, choosing typography and color by the text's role. An optional string that is null
 * yields a null text state instead. The states live in the class body, so data-class equals,
 * hashCode and copy consider only the constructor values.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.raw
import com.caltano.platform.resources.rawTextOrNull

/**
 * Being sealed, every subclass is declared here, so a when over ProductPriceState can cover these
 * six variants exhaustively.
 */
sealed class ProductPriceState {
    /**
     * A single price in bold title type on the standard surface color, with no promotional extras.
     */
    data class RegularPrice(
        private val priceText: String
    ) : ProductPriceState() {
        /**
         * Built once per instance, so each new instance, including one made by copy, calls
         * generateId again; two equal RegularPrice values can therefore hold states with different
         * ids.
         */
        private val priceState: SwiftlyTextViewState =
            SwiftlyTextViewState(
                id = ViewState.factory.generateId(),
                semanticText = SemanticText.Raw(priceText),
                typography = SemanticTypography.TitleBold,
                color = SemanticColor.LayoutOnSurface,
                false
            )
    }

    /**
     * Keeps the price in bold title type and shows the promotion text in larger accent type; the
     * qualification and validity lines are optional.
     */
    data class OnPromotion(
        private val priceText: String,
        private val promoText: String,
        private val qualificationText: String?,
        private val validityText: String?
    ) : ProductPriceState() {
        private val priceState: SwiftlyTextViewState =
            SwiftlyTextViewState(
                id = ViewState.factory.generateId(),
                semanticText = SemanticText.Raw(priceText),
                typography = SemanticTypography.TitleBold,
                color = SemanticColor.LayoutOnSurface,
                false
            )
        private val promoState: SwiftlyTextViewState =
            SwiftlyTextViewState(
                id = ViewState.factory.generateId(),
                semanticText = SemanticText.Raw(promoText),
                typography = SemanticTypography.TitleLargeHeavy,
                color = SemanticColor.AccentsAccent,
                false
            )
        /**
         * A null qualificationText skips construction, so no id is generated and the field stays
         * null; for example OnPromotion("$3", "2 for $5", null, null) builds only two states.
         */
        private val qualificationState: SwiftlyTextViewState? = qualificationText?.let {
            SwiftlyTextViewState(
                id = ViewState.factory.generateId(),
                semanticText = SemanticText.Raw(it),
                typography = SemanticTypography.SubtitleBold,
                color = SemanticColor.AccentsAccent,
                false
            )
        }
        /**
         * Validity uses the small secondary caption style that every variant with a validity line
         * shares.
         */
        private val validityState: SwiftlyTextViewState? = validityText?.let {
            SwiftlyTextViewState(
                id = ViewState.factory.generateId(),
                semanticText = SemanticText.Raw(it),
                typography = SemanticTypography.CaptionRegular,
                color = SemanticColor.LayoutOnSurfaceSecondary,
                false
            )
        }
    }

    /**
     * Strikes through the old price in the secondary color and gives the replacement price the
     * accent large-heavy style; unlike OnPromotion it has no promo text.
     */
    data class NewPrice(
        private val priceText: String,
        private val newPriceText: String,
        private val qualificationText: String?,
        private val validityText: String?
    ) : ProductPriceState() {
        private val priceState: SwiftlyTextViewState =
            SwiftlyTextViewState(
                id = ViewState.factory.generateId(),
                semanticText = SemanticText.Raw(priceText),
                typography = SemanticTypography.SubtitleRegularStrikethrough,
                color = SemanticColor.LayoutOnSurfaceSecondary,
                false
            )
        private val newPriceState: SwiftlyTextViewState =
            SwiftlyTextViewState(
                id = ViewState.factory.generateId(),
                semanticText = SemanticText.Raw(newPriceText),
                typography = SemanticTypography.TitleLargeHeavy,
                color = SemanticColor.AccentsAccent,
                false
            )
        private val qualificationState: SwiftlyTextViewState? = qualificationText?.let {
            SwiftlyTextViewState(
                id = ViewState.factory.generateId(),
                semanticText = SemanticText.Raw(it),
                typography = SemanticTypography.SubtitleBold,
                color = SemanticColor.AccentsAccent,
                false
            )
        }
        private val validityState: SwiftlyTextViewState? = validityText?.let {
            SwiftlyTextViewState(
                id = ViewState.factory.generateId(),
                semanticText = SemanticText.Raw(it),
                typography = SemanticTypography.CaptionRegular,
                color = SemanticColor.LayoutOnSurfaceSecondary,
                false
            )
        }
    }

    /**
     * Combines both shapes: a struck-through old price, an accent new price and accent promo text.
     * Only the validity line is optional, and there is no qualification line.
     */
    data class DiscountQualified(
        private val priceText: String,
        private val newPriceText: String,
        private val promoText: String,
        private val validityText: String?
    ) : ProductPriceState() {
        private val priceState: SwiftlyTextViewState =
            SwiftlyTextViewState(
                id = ViewState.factory.generateId(),
                semanticText = SemanticText.Raw(priceText),
                typography = SemanticTypography.SubtitleRegularStrikethrough,
                color = SemanticColor.LayoutOnSurfaceSecondary,
                false
            )
        private val newPriceState: SwiftlyTextViewState =
            SwiftlyTextViewState(
                id = ViewState.factory.generateId(),
                semanticText = SemanticText.Raw(newPriceText),
                typography = SemanticTypography.TitleLargeHeavy,
                color = SemanticColor.AccentsAccent,
                false
            )
        /**
         * Uses the same typography and color as newPriceState, so the promo and the new price are
         * styled identically.
         */
        private val promoState: SwiftlyTextViewState =
            SwiftlyTextViewState(
                id = ViewState.factory.generateId(),
                semanticText = SemanticText.Raw(promoText),
                typography = SemanticTypography.TitleLargeHeavy,
                color = SemanticColor.AccentsAccent,
                false
            )
        private val validityState: SwiftlyTextViewState? = validityText?.let {
            SwiftlyTextViewState(
                id = ViewState.factory.generateId(),
                semanticText = SemanticText.Raw(it),
                typography = SemanticTypography.CaptionRegular,
                color = SemanticColor.LayoutOnSurfaceSecondary,
                false
            )
        }
    }

    /**
     * Holds arbitrary text rather than a price; a null semanticText is allowed and leaves both
     * text and state null.
     */
    data class TextValue(
        private val semanticText: SemanticText?
    ) : ProductPriceState() {
        /**
         * Accepts plain strings: null stays null, and any other string is wrapped through raw()
         * before it reaches the primary constructor.
         */
        constructor(text: String?) : this(semanticText = text?.raw())
        /**
         * Read back from semanticText via rawTextOrNull, and null whenever semanticText is null.
         */
        val text = semanticText?.rawTextOrNull()
        private val state: SwiftlyTextViewState? = semanticText?.let {
            SwiftlyTextViewState(
                id = ViewState.factory.generateId(),
                semanticText = it,
                typography = SemanticTypography.TitleMedium,
                color = SemanticColor.LayoutOnSurfaceSecondary,
                false
            )
        }
    }

    /**
     * A message for when no store is chosen; unlike TextValue its text is required, so the state
     * is always built.
     */
    data class StoreNotSelected(
        private val semanticText: SemanticText
    ) : ProductPriceState() {
        constructor(text: String) : this(text.raw())

        /**
         * Falls back to an empty string whenever rawTextOrNull yields null, so callers reading
         * text never get null.
         */
        val text = semanticText.rawTextOrNull() ?: ""
        private val state: SwiftlyTextViewState = SwiftlyTextViewState(
            id = ViewState.factory.generateId(),
            semanticText = semanticText,
            typography = SemanticTypography.TitleMedium,
            color = SemanticColor.LayoutOnSurfaceSecondary,
            false
        )
    }
}
