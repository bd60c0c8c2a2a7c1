/*
 * Serializable string key-value pair, listed in order as the dimensions of AdTelemetry.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

@Serializable
data class AdTelemetryDimension(
    public val key: String, //    The key
    public val value: String //    The value
)
