/*
 * Serializable, immutable UI state for an overflow list: its style, an optional headline, whether
 * it is expanded, and an id from ViewState.defaultId().
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

@Serializable
public data class SwiftlyOverflowListViewState(
    override val id: String = ViewState.defaultId(),
    val style: SwiftlyOverflowListStyle,
    val headlineViewState: SwiftlyHeadlineViewState?,
    val isExpanded: Boolean,
) : ViewState
