/*
 * Holds a flyer as a kotlinx.serialization data class. Each field defaults to null, so decoding
 * still works when a key is absent.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class FlippFlyerDto(
    val id: String? = null,
    val flyerRunId: String? = null,
    val name: String? = null,
    val firstPageThumbnailUrl: String? = null,
    val sfmlUrl: String? = null,
    val validFrom: Instant? = null,
    val validTo: Instant? = null,
    val products: List<FlippFlyerProductDto>? = null,
)
