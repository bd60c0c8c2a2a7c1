/*
 * Holds the raw icon and texts for one cashback history row and turns each into a styled child
 * view state on demand. Each child getter returns null when its source field is null and otherwise
 * builds a new object on every read. Only the delta text takes its color from the row style; the
 * other children use fixed typography and colors.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Serializable

@Serializable
public data class SwiftlyCashbackHistoryRowViewState(
    override val id: String = ViewState.factory.newId(),
    private val icon: SemanticIcon? = null,
    private val titleText: SemanticText? = null,
    private val subtitleText: SemanticText? = null,
    private val dateText: SemanticText? = null,
    private val deltaText: SemanticText? = null,
    private val style: SwiftlyCashbackHistoryRowStyle = SwiftlyCashbackHistoryRowStyle.Neutral,
    private val balanceText: SemanticText? = null,
) : ViewState {

    /**
     * Unlike the text getters, the icon's state reuses this row's id instead of requesting a new
     * one.
     */
    val iconViewState: SwiftlyIconViewState?
        get() = icon?.let {
            SwiftlyIconViewState(
                id = id,
                icon = it,
                typography = SemanticTypography.BodyRegular,
                foregroundColor = SemanticColor.LayoutOnSurface,
            )
        }

    /**
     * This calls ViewState.factory.newId() on every read instead of using the row id, and the
     * other text getters do the same.
     */
    val titleViewState: SwiftlyTextViewState?
        get() = titleText?.let {
            SwiftlyTextViewState(
                id = ViewState.factory.newId(),
                semanticText = it,
                typography = SemanticTypography.BodyMedium,
                color = SemanticColor.LayoutOnSurface,
                false,
            )
        }

    val subtitleViewState: SwiftlyTextViewState?
        get() = subtitleText?.let {
            SwiftlyTextViewState(
                id = ViewState.factory.newId(),
                semanticText = it,
                typography = SemanticTypography.SubtitleRegular,
                color = SemanticColor.LayoutOnSurface,
                false,
            )
        }

    val dateViewState: SwiftlyTextViewState?
        get() = dateText?.let {
            SwiftlyTextViewState(
                id = ViewState.factory.newId(),
                semanticText = it,
                typography = SemanticTypography.CaptionRegular,
                color = SemanticColor.LayoutOnSurfaceSecondary,
                false,
            )
        }

    /**
     * The color follows the style: Positive gives AdditionalSuccess, and the default Neutral gives
     * AccentsOnPrimarySurface.
     */
    val deltaViewState: SwiftlyTextViewState?
        get() = deltaText?.let {
            SwiftlyTextViewState(
                id = ViewState.factory.newId(),
                semanticText = it,
                typography = SemanticTypography.SubtitleMedium,
                color = style.color,
                false,
            )
        }

    /**
     * The balance uses the same secondary color as the date but with footnote typography.
     */
    val balanceViewState: SwiftlyTextViewState?
        get() = balanceText?.let {
            SwiftlyTextViewState(
                id = ViewState.factory.newId(),
                semanticText = it,
                typography = SemanticTypography.FootnoteRegular,
                color = SemanticColor.LayoutOnSurfaceSecondary,
                false,
            )
        }
}
