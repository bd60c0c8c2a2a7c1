/*
 * Serializable load-telemetry payload pairing a placement's two identifiers with an error message.
 */
package com.caltano.platform.data.ads.models

import kotlinx.serialization.Serializable

@Serializable
internal data class KxsAdsLoadTelemetryPayload(
    val placementId: String,
    val placementIdentifier: String,
    val errorMessage: String
)
