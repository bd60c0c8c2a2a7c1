/*
 * Serializable record pairing two required string identifiers with a list of key-value dimensions.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

@Serializable
data class AdTelemetry(
    public val aid: String,
    public val aiid: String,
    public val dimensions: List<AdTelemetryDimension>
)
