/*
 * Serializable list entry of rebate IDs, a nullable title and a type, none with defaults.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

@Serializable
data class LandingPageItemViewRebateListItemDTO(
    val rebateIds: List<String>,
    val title: String?,
    val type: String
)
