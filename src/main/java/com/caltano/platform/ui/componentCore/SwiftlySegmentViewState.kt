/*
 * Holds the state of one segment and works out its look from the selected flag. The background
 * colour, border colour and border weight each choose between two fixed values. The style property
 * turns the private SegmentStyle into the public SwiftlySegmentStyle.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable
import com.caltano.platform.resources.color.SemanticColor

@Serializable
data class SwiftlySegmentViewState(
	override val id: String = "",
	private val internalStyle: SegmentStyle,
	val selected: Boolean
) : ViewState {
	// Not part of the constructor, so copy, equals, hashCode and toString ignore it
	var cornerRadius: CornerRadius = CornerRadius.StandardRadius
		private set

	val backgroundColor: SemanticColor
		get() = if (this.selected) {
			SemanticColor.LayoutSurfaceHigh
		} else {
			SemanticColor.LayoutSurfaceMid
		}

	val borderColor: SemanticColor
		get() = if (this.selected) {
			SemanticColor.AccentsPrimary
		} else {
			SemanticColor.LayoutStrokes
		}

	val borderWeight: BorderWidth
		get() = if (this.selected) {
			BorderWidth.ThickBorder
		} else {
			BorderWidth.ThinBorder
		}

	/**
	 * Only the IconText branch passes the selected flag and both colours on, so that style can
	 * change with selection. The Image branch passes only the image source.
	 */
	val style: SwiftlySegmentStyle
		get() = when(this.internalStyle) {
			is SegmentStyle.IconText -> SwiftlySegmentStyle.IconText(
				icon = this.internalStyle.icon,
				iconTypography = this.internalStyle.iconTypography,
				textString = this.internalStyle.textString,
				textTypography = this.internalStyle.textTypography,
				selectedColor = this.internalStyle.selectedColor,
				restColor = this.internalStyle.restColor,
				selected = this.selected,
			)
			is SegmentStyle.Image -> SwiftlySegmentStyle.Image(source = internalStyle.image)
		}
}
