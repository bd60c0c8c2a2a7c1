/*
 * Serializable key-value string pair listed in an ad telemetry record's dimensions.
 */
package com.caltano.platform.swiftlyservice.ads.model

import kotlinx.serialization.Serializable

@Serializable
data class AdTelemetryDimension(
    val key: String,
    val value: String
)
