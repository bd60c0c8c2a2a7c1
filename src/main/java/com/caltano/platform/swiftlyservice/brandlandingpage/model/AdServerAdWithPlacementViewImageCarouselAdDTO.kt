/*
 * Immutable serializable value for an image carousel ad with its placement and telemetry data.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

/**
 * Fields defaulting to null may be absent when decoding; every other field is required.
 */
@Serializable
data class AdServerAdWithPlacementViewImageCarouselAdDTO(
    val carousel: List<ImageAsset>,
    val version: String,
    val aid: String,
    val aiid: String,
    val pid: String,
    val adTelemetry: AdTelemetry,
    val type: String,
    val displayDurationMs: Int? = null,
    val carouselPages: List<CarouselPage>? = null,
    val width: Int? = null,
    val height: Int? = null,
)
