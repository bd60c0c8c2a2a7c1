/*
 * Serializable share sheet label styles; Icon carries an optional SemanticIcon that defaults to
 * null.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyShareSheetLabelStyle {
    data class Icon(
        val icon: SemanticIcon? = null,
    ) : SwiftlyShareSheetLabelStyle()
}
