/*
 * Holds a filter's id, its sort options as toggle rows, and an optional headline that defaults to
 * null.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

@Serializable
data class SwiftlySingleChoiceFilterViewState(
    override val id: String,
    val sortOptions: List<SwiftlyRowViewState.WithToggle>,
    val headlineState: SwiftlyHeadlineViewState? = null,
) : ViewState
