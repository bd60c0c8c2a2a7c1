/*
 * Three serializable arrow directions; kotlinx encodes each by its constant name.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

@Serializable
enum class SwiftlyRowArrowIcon {
    Up,
    Down,
    Right
}
