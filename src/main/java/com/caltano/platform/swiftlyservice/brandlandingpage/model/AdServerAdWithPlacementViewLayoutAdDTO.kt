/*
 * Ad-server ad with layout rows, ids, telemetry and optional size, serialized via
 * kotlinx.serialization.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

/**
 * Only width and height may be absent when decoding; they then stay null.
 */
@Serializable
data class AdServerAdWithPlacementViewLayoutAdDTO(
    val rows: List<LayoutAdRow>,
    val version: String,
    val aid: String,
    val aiid: String,
    val pid: String,
    val adTelemetry: AdTelemetry,
    val type: String,
    val width: Int? = null,
    val height: Int? = null
)
