/*
 * Defines a kotlinx-serializable offer ad record holding identifier strings, telemetry, a type and
 * an optional size.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

/**
 * Only width and height have defaults, so decoding accepts input without them but fails when any
 * other property is absent.
 */
@Serializable
data class AdServerAdWithPlacementViewOfferAdDTO(
    val offerId: String,
    val version: String,
    val aid: String,
    val aiid: String,
    val pid: String,
    val adTelemetry: AdTelemetry,
    val type: String,
    val width: Int? = null,
    val height: Int? = null,
)
