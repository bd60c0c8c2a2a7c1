package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

/**
 * Represents the view state for a refine menu.
 * @param id [String] View state unique id.
 * @param sortOptionsViewState [SwiftlySortOptionsViewState] View state for sort options.
 * @param filterOptionsViewState [SwiftlyFilterOptionsViewState] View state for filter options.
 * @param singleChoiceFilterViewState [SwiftlySingleChoiceFilterViewState] View state for a single choice filter.
 * @param buttonViewStates List of [SwiftlyButtonViewState] View states for the menu's buttons.
 */
@Serializable
public data class SwiftlyRefineMenuViewState(
    override val id: String = ViewState.generateId(),
    val sortOptionsViewState: SwiftlySortOptionsViewState? = null,
    val filterOptionsViewState: SwiftlyFilterOptionsViewState? = null,
    val singleChoiceFilterViewState: SwiftlySingleChoiceFilterViewState? = null,
    val buttonViewStates: List<SwiftlyButtonViewState> = emptyList(),
) : ViewState
