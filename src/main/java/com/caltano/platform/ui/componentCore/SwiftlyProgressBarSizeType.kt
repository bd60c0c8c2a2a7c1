/*
 * Serializable enum choosing between the Bold and Thin progress bar sizes.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

@Serializable
public enum class SwiftlyProgressBarSizeType {
    Bold,
    Thin,
}
