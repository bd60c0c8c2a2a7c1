/*
 * Serializable value describing a redeemed bonus offer, with required identifiers, dates and
 * status plus optional presentation details.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

/**
 * Fields that default to null may be absent when decoding, but every other field must be present
 * in the input.
 */
@Serializable
public data class BonusOfferRedeemedDisplay(
    val clippedId: String,
    val bonusOfferId: String,
    val brand: String,
    val title: String,
    val startDate: LocalDate,
    val endDate: LocalDate,
    val expirationDate: LocalDate,
    val status: BonusOfferRedeemedStatus,
    val shortDescription: String? = null,
    val longDescription: String? = null,
    val imageThumbnailUrl: String? = null,
    val imageDetailsUrl: String? = null,
    val featured: Boolean? = null,
    val redemptionsRemaining: Int? = null,
    val pointsValue: String? = null,
)
