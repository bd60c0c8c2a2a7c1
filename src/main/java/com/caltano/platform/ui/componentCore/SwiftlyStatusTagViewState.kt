/*
 * Models a status tag as three serializable states that differ only in their default colour pairs,
 * which callers may override.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.color.SemanticColor
import kotlinx.serialization.Serializable

/**
 * Because the class is sealed, kotlinx.serialization records which subclass was encoded, so
 * decoding restores the tag's kind.
 */
@Serializable
sealed class SwiftlyStatusTagViewState : ViewState {
    /**
     * Defaults to an empty string in every subclass, so tags built without an id all share the
     * same id.
     */
    abstract override val id: String
    abstract val textColor: SemanticColor
    abstract val backgroundColor: SemanticColor
    abstract val text: String

    /**
     * Neutral colours; text has no default in any state and must always be given.
     */
    @Serializable
    data class Default(
        override val id: String = "",
        override val text: String,
        override val textColor: SemanticColor = SemanticColor.AccentsOnNeutralSurface,
        override val backgroundColor: SemanticColor = SemanticColor.AccentsNeutralSurface,
    ) : SwiftlyStatusTagViewState()

    /**
     * Accent colours.
     */
    @Serializable
    data class Active(
        override val id: String = "",
        override val text: String,
        override val textColor: SemanticColor = SemanticColor.AccentsOnAccent,
        override val backgroundColor: SemanticColor = SemanticColor.AccentsAccent,
    ) : SwiftlyStatusTagViewState()

    /**
     * Success colours.
     */
    @Serializable
    data class Complete(
        override val id: String = "",
        override val text: String,
        override val textColor: SemanticColor = SemanticColor.AdditionalOnSuccess,
        override val backgroundColor: SemanticColor = SemanticColor.AdditionalSuccess,
    ) : SwiftlyStatusTagViewState()
}
