package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.color.SemanticColor
import kotlinx.serialization.Serializable

/**
 * Swiftly Background component state object
 *
 * @property [id] - unique identifier
 * @property [backgroundColor] - background color
 * @property [borderColor] - border color
 * @property [borderWidth] - border width px value
 * @property [corners] - edge selection for applying rounded corners
 * @property [cornerRadius] - corner radius px value
 */
@Serializable
data class SwiftlyBackgroundViewState(
    override val id: String = "",
    val backgroundColor: SemanticColor = SemanticColor.Clear,
    val borderColor: SemanticColor = SemanticColor.Clear,
    val borderWidth: BorderWidthStyle = BorderWidthStyle.None,
    val corners: Corners = Corners.All,
    val cornerRadius: CornerRadiusStyle = CornerRadiusStyle.None,
) : ViewState
