/*
 * Serializable telemetry record pairing two identifiers with a list of key-value dimensions.
 */
package com.caltano.platform.swiftlyservice.ads.model

import kotlinx.serialization.Serializable

@Serializable
data class AdTelemetry(
    val aid: String,
    val aiid: String,
    val dimensions: List<AdTelemetryDimension>
)
