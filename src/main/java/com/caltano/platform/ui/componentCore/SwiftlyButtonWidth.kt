/*
 * Two width choices for a button; its view state defaults to Fill.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

@Serializable
enum class SwiftlyButtonWidth {
    Fill, Hug
}
