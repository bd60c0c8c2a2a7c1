/*
 * Serializable shelf location whose fields are all nullable and default to null when missing from
 * input.
 */
package com.caltano.platform.swiftlyservice.search.model

import kotlinx.serialization.Serializable

@Serializable
data class AisleInfo(
    val displayText: String? = null,
    val aisle: String? = null,
    val side: String? = null,
    val shelf: String? = null
)
