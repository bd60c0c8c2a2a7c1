/*
 * Describes one ad decoded with kotlinx.serialization: identity, telemetry and type are required,
 * while layout, text, image and tracking fields are optional.
 */
package com.caltano.platform.swiftlyservice.ads.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing optional keys decode to null, except randomizationStyle, which falls back to FIXED; the
 * JSON key "keys" fills propertyKeys.
 */
@Serializable
data class AdServerAdAd(
    val version: String,
    val aid: String,
    val aiid: String,
    val pid: String,
    val adTelemetry: AdTelemetry,
    val type: String,
    val placements: List<PlacementDTO>? = null,
    val width: Int? = null,
    val height: Int? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val randomizationStyle: CarouselRandomizationStyle? = CarouselRandomizationStyle.FIXED,
    @SerialName("keys")
    val propertyKeys: List<String>? = null,
    val image: ImageAsset? = null,
    val sponsoredId: String? = null,
    val pixelUrls: List<String>? = null,
    val aspectRatio: String? = null,
)
