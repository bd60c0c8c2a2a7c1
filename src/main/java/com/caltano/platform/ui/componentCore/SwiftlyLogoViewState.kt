/*
 * Serializable view state that pairs a ViewState id with the logo type to show; the id is
 * optional.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

@Serializable
data class SwiftlyLogoViewState(
    override val id: String = "",
    val logoType: SwiftlyLogoType,
): ViewState
