/*
 * Serializable enum of the two text positions, TopTrailing and BottomTrailing.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

@Serializable
public enum class SwiftlyProgressBarTextPosition {
    TopTrailing,
    BottomTrailing,
}
