/*
 * Serializable image model pairing per-density URLs with an ad action and alt text.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

/**
 * Because revision defaults to null, input without that field still decodes.
 */
@Serializable
public data class ImageAsset(
    val id: String,
    val densities: List<SwiftlyImageDensityUrl>,
    val action: AdAction,
    val altText: String,
    val revision: Int? = null,
)
