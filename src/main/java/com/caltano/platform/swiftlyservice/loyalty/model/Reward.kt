/*
 * Holds one loyalty reward as an immutable serializable record, with required program, display,
 * coupon, issuance-window and image fields plus optional id, cost, sponsorship and timestamp
 * fields.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Reward(
    @SerialName(value = "tenant")
    val tenant: String,
    @SerialName(value = "loyaltyProgramId")
    val loyaltyProgramId: String,
    @SerialName(value = "brand")
    val brand: String,

    @SerialName(value = "displayName")
    val displayName: String,
    @SerialName(value = "description")
    val description: String,
    @SerialName(value = "termsAndConditions")
    val termsAndConditions: String,
    @SerialName(value = "couponOfferId")
    val couponOfferId: String,
    @SerialName(value = "sponsorName")
    val sponsorName: String,
    @SerialName(value = "issuableStartDate")
    val issuableStartDate: Instant,
    @SerialName(value = "issuableEndDate")
    val issuableEndDate: Instant,
    @SerialName(value = "primaryImageUri")
    val primaryImageUri: String,
    @SerialName(value = "cardImageUri")
    val cardImageUri: String,

    // Optional fields, omitted from the output when null
    @SerialName(value = "id")
    val id: String? = null,
    @SerialName(value = "pointCost")
    val pointCost: Int? = null,
    @SerialName(value = "isStoreSponsored")
    val isStoreSponsored: Boolean? = null,
    @SerialName(value = "createdAt")
    val createdAt: Instant? = null,
    @SerialName(value = "updatedAt")
    val updatedAt: Instant? = null,
    @SerialName(value = "storeSponsored")
    val storeSponsored: Boolean? = null
)
