/*
 * Describes how a segment is styled, as one of two serializable variants: an icon with text, or a
 * single image.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Serializable

/**
 * Being sealed and serializable, it is encoded polymorphically, limited to the two subclasses
 * declared here.
 */
@Serializable
public sealed class SegmentStyle {
  /**
   * Only icon and textString are required; typography and the selected and rest colors fall back
   * to the defaults shown.
   */
  @Serializable
  public data class IconText(
    val icon: SemanticIcon,
    val iconTypography: SemanticTypography = SemanticTypography.TitleLargeMedium,
    val textString: String,
    val textTypography: SemanticTypography = SemanticTypography.SubtitleBold,
    val selectedColor: SemanticColor = SemanticColor.AccentsPrimary,
    val restColor: SemanticColor = SemanticColor.LayoutOnSurface,
  ) : SegmentStyle()

  @Serializable
  public data class Image(val image: SwiftlyImageSource) : SegmentStyle()
}
