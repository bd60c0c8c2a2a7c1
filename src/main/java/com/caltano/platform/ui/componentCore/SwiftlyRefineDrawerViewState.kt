/*
 * Models the two layouts a refine drawer can take as serializable view states: brand tiles and row
 * toggles with clear-all and apply buttons, or a sort-only list with the chosen ordering and an
 * apply callback. Consumers pick the layout by matching on the sealed subtype.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyRefineDrawerViewState : ViewState {
    abstract override val id: String

    @Serializable
    data class BrandAndRowToggles(
        override val id: String = "",
        val toggleTiles: List<SwiftlyToggleTilesViewState> = emptyList(),
        val rowToggles: List<SwiftlyRefineRowToggleViewState> = emptyList(),
        val clearAllButton: SwiftlyRefineClearAllViewState,
        val applyButton: SwiftlyRefineApplyViewState,
    ) : SwiftlyRefineDrawerViewState()

    @Serializable
    data class SortByOnly(
        override val id: String = "",
        val selectedOrdering: SwiftlyRefineOrderingMethodViewState,
        val availableOrderings: List<SwiftlyRefineOrderingMethodViewState>,
        @Contextual val onApplyClicked: (updatedOrdering: SwiftlyRefineOrderingMethodViewState) -> Unit,
    ) : SwiftlyRefineDrawerViewState()
}
