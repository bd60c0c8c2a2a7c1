package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

/**
 * ViewState for an interstitial ad.
 * @property placementId the placementId of the ad to show.
 * @property customKeywords customKeywords to pass into args to the ad server.
 */
@Serializable
public data class SwiftlyInterstitialAdViewState(
    override val id: String = ViewState.generateId(),
    val placementId: String,
    val requestTimeout: Int,
    val autoCollapseTimeout: Int,
    val customKeywords: Map<String, List<String>>,
) : ViewState
