/*
 * Serializable title entry with a type; title may be left out, defaulting to null.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

@Serializable
data class LandingPageItemViewTitleItemDTO(
    val type: String,
    val title: String? = null,
)
