/*
 * Holds serializable settings for how the coupons list shows its empty state.
 */
package com.caltano.platform.ui.loyalty.coupons

import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import kotlinx.serialization.Serializable

/**
 * Fields missing from decoded input take the defaults below.
 */
@Serializable
data class CouponsListEmptyStateConfig(
    val showEmptyCarouselBrowseCategoryButton: Boolean = true,
    val gridEmptyStateViewState: SwiftlyEmptyStateViewState? = null,
)
