package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

/*
 * SwiftlyNarrativeListViewState is the ViewState class for a list of narratives.
 *  @property id is a String
 *  @property narratives is a List of SwiftlyNarrativeViewState
 *  @property dividerViewState is based on SwiftlyDividerViewState
 *  @property isSkeleton is a Boolean. By default it is set to false.
*/
@Serializable
data class SwiftlyNarrativeListViewState(
    override val id: String = "",
    val narratives: List<SwiftlyNarrativeViewState>,
    val dividerViewState: SwiftlyDividerViewState,
    val isSkeleton: Boolean = false,
) : ViewState
