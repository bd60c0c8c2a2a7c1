/*
 * Serializable telemetry body describing the ads received for one placement.
 */
package com.caltano.platform.data.ads.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The count and id lists serialize under capitalized singular keys, while brandLandingPageId and
 * placementId keep their property names as keys.
 */
@Serializable
data class KxsAdsReceivedTelemetryPayload(
    @SerialName("AdsCount")
    val adsCount: Int,
    @SerialName("AdImpressionId")
    val adImpressionIds: List<String>,
    @SerialName("AdId")
    val adIds: List<String>,
    val brandLandingPageId: String?,
    val placementId: String,

    )
