package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

/**
 * View object for a decorator component.
 *
 * Decorator display components:
 * - Background
 * - Icon
 * - Leading text
 * - Trailing text
 *
 * A decorator might look something like this:
 *
 *      ┌—————————————————————————————————————————————————————————————————————————————┐
 *      |                                                                           |
 *      |     ┌——————┐                                                              |
 *      |     | Icon |    Leading text           Trailing text                      |
 *      |     └──────┘                                                              |
 *      |                                                                           |
 *      └—————————————————————————————————————————————————————————————————————————————┘
 *
 * These components are taken from the [SwiftlyDecoratorStyle].
 *
 * @param style Defined appearance of the decorator
 * @property id unique identifier of this view state
 */
@Serializable
data class SwiftlyDecoratorViewState(
    override val id: String = ViewState.newId(),

    private val style: SwiftlyDecoratorStyle
) : ViewState {

    /**
     * Swiftly Icon View State for the foreground Icon display component
     */
    val iconViewState: SwiftlyIconViewState? = style.iconViewState

    /**
     * Swiftly Text View State for the leading text
     */
    val leadingTextViewState: SwiftlyTextViewState? = style.leadingTextViewState

    /**
     * Swiftly Text View State for the trailing text
     */
    val trailingTextViewState: SwiftlyTextViewState? = style.trailingTextViewState

    /**
     * Swiftly Background View State for the Background display component
     */
    val backgroundViewState: SwiftlyBackgroundViewState? = style.backgroundViewState

    /**
     * Flag to determine if the content has padding or not.
     */
    val hasPadding: Boolean = style.hasPadding

    /**
     * Equality uses only id and style; the icon, text, background and padding values are all read
     * from style, so comparing style covers them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SwiftlyDecoratorViewState) return false

        // Two decorators with the same style but different ids are not equal.
        if (id != other.id) return false
        if (style != other.style) return false

        return true
    }

    /**
     * Hashes the same two fields equals compares, so equal view states always share a hash code.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        // Combines as 31 * id hash + style hash, so swapping the fields' hashes changes the
        // result.
        result = 31 * result + style.hashCode()
        return result
    }
}
