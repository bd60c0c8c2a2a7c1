/*
 * Holds the serializable state of a selectable item: the selected flag drives both derived
 * properties, withBackground decides whether any background exists, and style supplies the leading
 * icon through createIconState.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.color.SemanticColor
import kotlinx.serialization.Serializable

@Serializable
data class SwiftlySelectionViewState(
    override val id: String = "",
    private val style: SelectionStyle = SelectionStyle.Single,
    val selected: Boolean = false,
    val content: SwiftlySelectionContentStyle,
    private val withBackground: Boolean = false,
    val skeleton: Boolean = false,
    val onTapped: (String) -> Unit,
) : ViewState {
    /**
     * A new background is built on every read rather than stored, so it always matches the current
     * selected value, and it is null when withBackground is false.
     */
    val background: SwiftlyBackgroundViewState?
        get() = if (withBackground) {
            // When selected, the item gets a thick accent border on the high surface; when not, a
            // thin stroke border on the mid surface.
            if (selected) {
                SwiftlyBackgroundViewState(
                    id = id,
                    borderWidth = BorderWidth.ThickBorder,
                    borderColor = SemanticColor.AccentsPrimary,
                    backgroundColor = SemanticColor.LayoutSurfaceHigh,
                    cornerRadius = CornerRadius.StandardRadius,
                )
            } else {
                SwiftlyBackgroundViewState(
                    id = id,
                    borderWidth = BorderWidth.ThinBorder,
                    borderColor = SemanticColor.LayoutStrokes,
                    backgroundColor = SemanticColor.LayoutSurfaceMid,
                    cornerRadius = CornerRadius.StandardRadius,
                )
            }
        } else {
            null
        }

    val leadingIcon: SwiftlyIconViewState
        get() = style.createIconState(selected)
}
