/*
 * Serializable record of one ad result, linking placement and auction ids to an ad payload and
 * optional tracking lists.
 */
package com.caltano.platform.swiftlyservice.ads.model

import kotlinx.serialization.Serializable

/**
 * Only the first three fields must be present when decoding; the others default to null.
 */
@Serializable
data class AdServerAd(
    val placementId: String,
    val ad: AdServerAdAd,
    val auctionId: String,
    val lineItemId: String? = null,
    val billable: Boolean? = null,
    val adSource: AdSource? = null,
    val position: String? = null,
    val javascriptTrackers: List<String>? = null,
    val clickTrackers: List<String>? = null,
    val impressionTrackers: List<String>? = null
)
