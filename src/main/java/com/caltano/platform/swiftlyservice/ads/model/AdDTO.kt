/*
 * Holds one ad as a serializable record with six required fields; all others are optional.
 */
package com.caltano.platform.swiftlyservice.ads.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if a required field is missing; absent optional fields become null,
 * randomizationStyle becomes FIXED, and the JSON name keys fills propertyKeys.
 */
@Serializable
data class AdDTO(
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
    @SerialName("keys") val propertyKeys: List<String>? = null,
    val image: ImageAsset? = null,
    val sponsoredId: String? = null,
    val pixelUrls: List<String>? = null,
    val aspectRatio: String? = null,
)
