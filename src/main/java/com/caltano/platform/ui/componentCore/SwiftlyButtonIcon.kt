/*
 * Pairs a semantic icon with its orientation as serializable button icon data.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Serializable

@Serializable
public data class SwiftlyButtonIcon(
    val icon: SemanticIcon,
    val orientation: SwiftlyIconOrientation,
)
