/*
 * Holds an image ad with its placement identifiers, telemetry and optional dimensions as a
 * kotlinx-serializable value.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

/**
 * Decoding requires every field except width and height, which default to null when absent.
 */
@Serializable
data class AdServerAdWithPlacementViewImageAdDTO (
    val image : ImageAsset,
    val version : String,
    val aid : String,
    val aiid : String,
    val pid : String,
    val adTelemetry : AdTelemetry,
    val type : String,
    val width : Int? = null,
    val height : Int? = null
)
