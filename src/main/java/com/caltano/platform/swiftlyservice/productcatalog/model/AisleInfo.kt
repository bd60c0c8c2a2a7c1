/*
 * Serializable location record: display text is required, while aisle, side and shelf default to
 * null.
 */
package com.caltano.platform.swiftlyservice.productcatalog.model

import kotlinx.serialization.Serializable

@Serializable
data class AisleInfo(
    val displayText : String,
    val aisle : String? = null,
    val side : String? = null,
    val shelf : String? = null,
)
