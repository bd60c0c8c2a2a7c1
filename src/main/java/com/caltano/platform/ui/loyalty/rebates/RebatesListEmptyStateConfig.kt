package com.caltano.platform.ui.loyalty.rebates

import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import kotlinx.serialization.Serializable

/**
 * Configuration of the empty states of the rebates list.
 *
 * @property showEmptyCarouselBrowseCategoryButton Whether to show the browse category
 *   button when the carousel is empty. Defaults to true.
 * @property gridEmptyStateViewState Empty state for grid mode. Defaults to null.
 */
@Serializable
data class RebatesListEmptyStateConfig(
    val showEmptyCarouselBrowseCategoryButton: Boolean = true,
    val gridEmptyStateViewState: SwiftlyEmptyStateViewState? = null,
)
