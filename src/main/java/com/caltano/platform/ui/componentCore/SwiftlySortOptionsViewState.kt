/*
 * Serializable view state for a sort menu: an id, an optional headline and a list of select
 * options.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

@Serializable
data class SwiftlySortOptionsViewState(
    override val id: String,
    val headlineViewState: SwiftlyHeadlineViewState? = null,
    val options: List<SwiftlySelectViewState>,
) : ViewState
