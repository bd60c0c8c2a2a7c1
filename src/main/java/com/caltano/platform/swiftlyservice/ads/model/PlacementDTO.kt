package com.caltano.platform.swiftlyservice.ads.model

import kotlinx.serialization.Serializable

/**
 * Ad placement configuration. Only [id] is required; all other fields are optional.
 */
@Serializable
data class PlacementDTO(
    val id: String,
    val displayDurationMs: Int? = null,
    val adRef: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val key: String? = null
)
