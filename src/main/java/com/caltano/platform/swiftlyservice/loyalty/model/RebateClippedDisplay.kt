/*
 * Holds one clipped rebate for display, where ids, text, value and dates are required and images,
 * featured flag, remaining redemptions and status may be absent.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

/**
 * The generated serializer treats the defaulted nullable fields as optional, so input without
 * those keys decodes to null.
 */
@Serializable
public data class RebateClippedDisplay(
    val rebateClippedId: String,
    val rebateId: String,
    val brand: String,
    val title: String,
    val shortDescription: String,
    val longDescription: String,
    val value: String,
    val startDate: LocalDate,
    val endDate: LocalDate,
    val expirationDate: LocalDate,
    val imageThumbnailUrl: String? = null,
    val imageDetailsUrl: String? = null,
    val featured: Boolean? = null,
    val redemptionsRemaining: Int? = null,
    val status: RebateClippedStatus? = null,
)
