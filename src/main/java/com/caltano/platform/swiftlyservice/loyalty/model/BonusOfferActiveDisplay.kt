/*
 * Holds one active bonus offer for display: seven required fields (ids, text, display points, clip
 * status, decorator) plus optional details defaulting to null.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

/**
 * Input missing any optional property still decodes, leaving it null, but must include every
 * required one.
 */
@Serializable
data class BonusOfferActiveDisplay(
    val bonusOfferId: String,
    val bannerId: String,
    val title: String,
    val shortDescription: String,
    val displayPointsValue: String,
    val status: BonusOfferClippedStatus,
    val decorator: BonusOfferDecorator,

    val brand: String? = null,
    val longDescription: String? = null,
    val termsAndConditions: String? = null,
    val imageThumbnailUrl: String? = null,
    val imageDetailsUrl: String? = null,
    val valueInPoints: Int? = null,
    val startDate: LocalDate? = null,
    val endDate: LocalDate? = null,
    val expirationDate: LocalDate? = null,

    val featured: Boolean? = null,
    val maximumRedemptions: Int? = null,
)
