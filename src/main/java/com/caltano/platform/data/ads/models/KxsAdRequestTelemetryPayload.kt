/*
 * Serializable ad request telemetry fields; category is written under the JSON key categoryId, and
 * brandLandingPageId may be null.
 */
package com.caltano.platform.data.ads.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class KxsAdRequestTelemetryPayload(
    val brandLandingPageId: String?,
    @SerialName("categoryId")
    val category: String,
    val placementId: String,
)
