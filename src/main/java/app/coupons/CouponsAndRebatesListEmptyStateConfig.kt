package app.coupons

import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState

/**
 * Configuration for the empty state of the coupons and rebates lists.
 *
 * @param showEmptyCarouselBrowseCategoryButton indicates whether the button to browse categories should be shown, which
 * displays for the horizontal (carousel) list during an empty state.
 * @param gridEmptyStateViewState the view state for the grid empty state.
 */
data class CouponsAndRebatesListEmptyStateConfig(
    val showEmptyCarouselBrowseCategoryButton: Boolean = true,
    val gridEmptyStateViewState: SwiftlyEmptyStateViewState? = null,
)
