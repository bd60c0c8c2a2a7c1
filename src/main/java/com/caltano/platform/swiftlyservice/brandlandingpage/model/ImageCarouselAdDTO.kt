/*
 * Carries one image carousel ad as a serializable value: its image assets, identifier strings and
 * telemetry.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

/**
 * When decoding, the fields with null defaults are optional, and all the others must be present.
 */
@Serializable
data class ImageCarouselAdDTO(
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
