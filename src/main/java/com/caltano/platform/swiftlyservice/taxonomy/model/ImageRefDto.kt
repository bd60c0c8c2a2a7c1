/*
 * Serializable image reference; type and images have no defaults, so decoding requires them, while
 * URL, alt text and caption may be absent.
 */
package com.caltano.platform.swiftlyservice.taxonomy.model

import kotlinx.serialization.Serializable

@Serializable
data class ImageRefDto(
    val type: ImageTypeDto,
    @Deprecated("")
    val images: List<ImageFileDto>,
    val imageUrl: String? = null,
    val altText: String? = null,
    val caption: String? = null
)
