/*
 * Holds one serializable ad record with string identifiers, telemetry and an optional size.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

/**
 * Only width and height default to null, so decoding input that lacks any other field fails.
 */
@Serializable
public data class AdServerAdWithPlacementViewNamedControlAdDTO(
    val control: String,
    val version: String,
    val aid: String,
    val aiid: String,
    val pid: String,
    val adTelemetry: AdTelemetry,
    val type: String,
    val width: Int? = null,
    val height: Int? = null,
)
