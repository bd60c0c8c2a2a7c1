package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

/**
 * The categories an offer is mapped to, and how the mapping was made.
 */
@Serializable
data class SwiftlyCategorization(
    val categories: List<OfferV2Category> = emptyList(),
    val status: CategoryMappingStatus? = null,
)
