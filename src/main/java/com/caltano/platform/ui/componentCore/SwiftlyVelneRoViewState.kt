/*
 * A ViewState carrying an id plus its items as a SwiftlyHorizontalListViewState.
 */
package com.caltano.platform.ui.componentCore

data class SwiftlyVelneRoViewState(
    override val id: String = "",
    val items: SwiftlyHorizontalListViewState,
) : ViewState
