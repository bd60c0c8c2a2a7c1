/*
 * Maps each row style to the semantic color that tints the amount change on a cashback history
 * row.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.color.SemanticColor
import kotlinx.serialization.Serializable

@Serializable
public enum class SwiftlyCashbackHistoryRowStyle {
    Negative, Neutral, Positive;

    /**
     * Recomputed on each read; the when has a branch for every constant.
     */
    public val color: SemanticColor
        get() = when (this) {
            Negative -> SemanticColor.AdditionalFail
            Neutral -> SemanticColor.AccentsOnPrimarySurface
            Positive -> SemanticColor.AdditionalSuccess
        }
}
