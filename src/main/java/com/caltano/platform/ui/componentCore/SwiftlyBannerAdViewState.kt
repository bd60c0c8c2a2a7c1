/*
 * Carries one banner ad's configuration as a serializable view state: placement, allowed sizes,
 * refresh interval, targeting keywords, visibility tracking and loading strategy.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

/**
 * Only id and autoRefreshIntervalInSeconds have defaults, so every other field must be supplied.
 */
@Serializable
public data class SwiftlyBannerAdViewState(
    override val id: String = "",
    val placementId: String,
    val adSizeList: List<AdSize>,
    val autoRefreshIntervalInSeconds: Int = 0,
    val customKeywords: Map<String, List<String>>,
    val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState,
    val loadingStrategy: AdLoadingStrategy,
) : ViewState
