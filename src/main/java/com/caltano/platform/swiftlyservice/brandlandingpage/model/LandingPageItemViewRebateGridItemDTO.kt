/*
 * Serializable grid entry of rebate IDs and a type; title may be left out, defaulting to null.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

@Serializable
data class LandingPageItemViewRebateGridItemDTO(
    val rebateIds: List<String>,
    val type: String,
    val title: String? = null,
)
