/*
 * Serializable image type with a name, description, width and height, all required when decoding.
 */
package com.caltano.platform.swiftlyservice.taxonomy.model

import kotlinx.serialization.Serializable

@Serializable
data class ImageTypeDto(
    val type: String,
    val description: String,
    val width: Int,
    val height: Int
)
