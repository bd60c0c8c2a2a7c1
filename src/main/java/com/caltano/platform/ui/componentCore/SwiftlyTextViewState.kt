/*
 * Describes styled text for display as semantic text, typography, color and a skeleton flag.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor
import kotlinx.serialization.Serializable

@Serializable
data class SwiftlyTextViewState(
    override val id: String = "",
    val semanticText: SemanticText,
    val typography: SemanticTypography,
    val color: SemanticColor,
    val skeleton: Boolean = false,
) : ViewState {
    /**
     * Wraps a plain string in SemanticText.Raw and passes the other arguments through unchanged to
     * the primary constructor.
     */
    @Deprecated("Use SemanticText instead")
    constructor(
        id: String = "",
        text: String,
        typography: SemanticTypography,
        color: SemanticColor,
        skeleton: Boolean = false
    ) : this(id, SemanticText.Raw(text), typography, color, skeleton)
}
