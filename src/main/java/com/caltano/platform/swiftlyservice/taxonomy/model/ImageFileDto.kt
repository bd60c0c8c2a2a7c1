/*
 * Serializable wrapper for an image URI; the null default lets input without a uri field still
 * decode.
 */
package com.caltano.platform.swiftlyservice.taxonomy.model

import kotlinx.serialization.Serializable

@Serializable
data class ImageFileDto(
    val uri: String? = null,
)
