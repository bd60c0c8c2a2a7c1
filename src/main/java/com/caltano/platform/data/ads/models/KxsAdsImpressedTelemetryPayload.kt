/*
 * Serializable ad impression payload; only the impression id gets an explicit serialized key,
 * while both placement fields serialize under their property names.
 */
package com.caltano.platform.data.ads.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class KxsAdsImpressedTelemetryPayload(
    val placementId: String,
    val placementIdentifier: String,
    @SerialName("AdImpressionId")
    val adImpressionId: String,
)
