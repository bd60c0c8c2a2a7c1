/*
 * Wraps a LightingPreset as a shadow view state, copying preset values into private fields at
 * construction and fixing the shadow color to SemanticColor.TheVoid. Equality and hashing use only
 * id and style.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.color.SemanticColor

@Suppress("Detekt.UnusedPrivateMember")
class SwiftlyShadowViewState(
    override val id: String = ViewState.factory.generateId(),
    val style: LightingPreset
) : ViewState {

    @Suppress("UnusedPrivateMember")
    private val offsetX: Double = style.spread

    @Suppress("UnusedPrivateMember")
    private val offsetY: Double = style.offsetY

    @Suppress("UnusedPrivateMember")
    private val blurRadius: Double = style.blurRadius

    @Suppress("UnusedPrivateMember")
    private val spreadRadius: Double = style.opacity

    @Suppress("UnusedPrivateMember")
    private val shadowColor: SemanticColor = SemanticColor.TheVoid

    /**
     * The default id is generated per instance, so two shadows with the same style but default ids
     * compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SwiftlyShadowViewState) {
            return false
        }

        if (this.id != other.id) {
            return false
        }
        if (style != other.style) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + style.hashCode()
        return result
    }

    override fun toString(): String {
        return "SwiftlyShadowViewState(" +
            "id=$id, " +
            "style=$style)"
    }
} // class SwiftlyShadowViewState
