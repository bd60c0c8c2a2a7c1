/*
 * Serializable item with a required type and an optional title.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

@Serializable
public data class TitleSLPItemDTO(
    val type: String,
    val title: String? = null,
)
