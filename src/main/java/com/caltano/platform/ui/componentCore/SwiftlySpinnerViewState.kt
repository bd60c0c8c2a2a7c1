/*
 * Serializable view state for a spinner whose only variable data is its id, so two instances are
 * equal exactly when their ids match, whatever their appearance values.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.color.SemanticColor
import kotlinx.serialization.Serializable

@Serializable
data class SwiftlySpinnerViewState(
    override val id: String = ViewState.generateId(),
) : ViewState {
    // Fixed appearance values; serialized, but not part of the constructor, equality or copy.
    val backgroundColor: SemanticColor = SemanticColor.TheVoid
    val backgroundOpacity: Double = 0.4
    val spinnerColor: SemanticColor = SemanticColor.LayoutLightbox

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SwiftlySpinnerViewState) return false
        if (id != other.id) return false
        return true
    }

    /**
     * Hashing the id alone keeps hashCode consistent with equals, so equal spinners land together
     * in sets and maps.
     */
    override fun hashCode(): Int = id.hashCode()

    /**
     * Prints only the id and leaves out the fixed appearance values.
     */
    override fun toString(): String = "SwiftlySpinnerViewState(id=$id)"
}
