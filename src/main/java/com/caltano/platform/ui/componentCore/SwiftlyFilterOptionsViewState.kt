/*
 * Serializable view state holding a headline, a list of toggle tiles and an expanded flag; the id
 * defaults to empty.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

@Serializable
public data class SwiftlyFilterOptionsViewState(

    override val id: String = "",

    // Swiftly Components
    val headlineViewState: SwiftlyHeadlineViewState,
    val toggleTiles: List<SwiftlyToggleTileViewState>,

    val isExpanded: Boolean,


) : ViewState
