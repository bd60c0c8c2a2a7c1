package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

/**
 * View object for the Swiftly Divider component.
 *
 * Implementing a divider should look like:
 * ```
 * val viewState = SwiftlyDividerViewState(id = "<unique id>")
 * ```
 *
 * @property id unique identifier of this view state
 * @property orientation of the divider, horizontal by default
 * @property thickness of the line
 * @property strokeStyle of the line on the canvas
 */
@Serializable
data class SwiftlyDividerViewState(
    override val id: String = "",
    val orientation: SwiftlyDividerOrientation = SwiftlyDividerOrientation.Horizontal,
    val thickness: SwiftlyDividerThickness = SwiftlyDividerThickness.Standard,
    val strokeStyle: SwiftlyDividerStrokeStyle = SwiftlyDividerStrokeStyle.Solid,
) : ViewState
