/*
 * Serializable model of a rounded-image ad with placement data, holding required image, ids,
 * telemetry and type fields.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

/**
 * Nullable fields default to null, so input lacking them still decodes, while the non-defaulted
 * fields must be present.
 */
@Serializable
public data class AdServerAdWithPlacementViewRoundedImageAdDTO(
    public val image: ImageAsset,
    public val version: String,
    public val aid: String,
    public val aiid: String,
    public val pid: String,
    public val adTelemetry: AdTelemetry,
    public val type: String,
    public val width: Int? = null,
    public val height: Int? = null,
    public val sponsoredId: String? = null,
    public val pixelUrls: List<String>? = null,
    public val aspectRatio: String? = null,
)
