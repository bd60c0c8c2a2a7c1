/*
 * Serializable state for a row that shows a title and a cost string beside a button, with a
 * skeleton flag.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

@Serializable
public data class SwiftlyTotalActionViewState(
    override val id: String = "",
    val title: String,
    val cost: String,
    val buttonViewState: SwiftlyButtonViewState,
    val isSkeleton: Boolean = false,
) : ViewState
