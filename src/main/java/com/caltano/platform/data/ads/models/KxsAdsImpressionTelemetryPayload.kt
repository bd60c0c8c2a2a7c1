/*
 * Describes the JSON shape of an ad impression telemetry payload.
 */
package com.caltano.platform.data.ads.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only AdImpressionId, AdId and categoryId are renamed; the other properties serialize under their
 * Kotlin names, so renaming them changes the JSON.
 */
@Serializable
data class KxsAdsImpressionTelemetryPayload(
    @SerialName("AdImpressionId")
    val adImpressionId: String,
    @SerialName("AdId")
    val adId: String,
    val brandLandingPageId: String?,
    val environment: String,
    val placementId: String,
    @SerialName("categoryId")
    val category: String
)
