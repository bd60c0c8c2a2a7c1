/*
 * Serializable telemetry reply whose only decoded field is an integer status.
 */
package com.caltano.platform.data.ads.models

import kotlinx.serialization.Serializable

@Serializable
data class KxsAdsTelemetryResponse(val status: Int)
