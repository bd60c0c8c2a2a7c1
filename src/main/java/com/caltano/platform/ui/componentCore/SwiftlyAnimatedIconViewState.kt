package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

/**
 * ViewState for animated icon components.
 *
 * @property id Unique identifier for the icon component.
 * @property iconSource Remote URL or semantic icon.
 * @property size Icon size.
 * @property shape Icon shape, defaults to [SwiftlyAnimatedIconShape.Default].
 */
@Serializable
public data class SwiftlyAnimatedIconViewState(
    override val id: String,
    val iconSource: SwiftlyAnimatedIconSource,
    val size: SwiftlyAnimatedIconSize,
    val shape: SwiftlyAnimatedIconShape = SwiftlyAnimatedIconShape.Default,
) : ViewState
