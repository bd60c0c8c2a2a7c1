/*
 * Serializable view state holding a camera tip's text, with an optional id.
 */
package com.caltano.platform.ui.componentCore.camera

import com.caltano.platform.ui.componentCore.ViewState
import kotlinx.serialization.Serializable

@Serializable
data class SwiftlyCameraTipViewState(
    override val id: String = "",
    val text: String,
) : ViewState
