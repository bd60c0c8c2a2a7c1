package com.caltano.platform.swiftlyservice.ads.model

import kotlinx.serialization.Serializable

/**
 * A single ad image asset.
 *
 * @param id Asset identifier.
 * @param densities Image URLs for the supported screen densities.
 * @param action Action associated with this asset.
 * @param altText Accessible label for screen readers.
 * @param revision Revision number. Null if not present.
 */
@Serializable
data class ImageAsset(
    val id: String,
    val densities: List<SwiftlyImageDensityUrl>,
    val action: AdAction,
    val altText: String,
    val revision: Int? = null,
)
