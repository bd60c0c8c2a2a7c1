package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

/**
 * The view state for a Refine ordering method component.
 *
 * @property id A unique ID used to identify the method.
 * @property text The name of the ordering method.
 */
@Serializable
data class SwiftlyRefineOrderingMethodViewState(
    override val id: String = "",
    val text: String
) : ViewState
