/*
 * Holds one rebate offer as an immutable, serializable record: its display and expiry window,
 * targeting (states, UPCs), money amounts in cents, limits and running clip and redemption counts.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * The eleven properties before the optional block have no default, so decoding fails if any is
 * missing. Every later property defaults to null and may be omitted. Amounts are whole cents in
 * Int, so 2.50 is 250.
 */
@Serializable
data class Rebate(
    // Status
    val state: RebateState,
    val tenant: String,
    val title: String,
    val category: String,
    val shortDescription: String,
    val eligibleStates: List<UsStates>,
    val qualifyingUpcs: List<String>,
    val displayStartDate: Instant,
    val displayEndDate: Instant,
    val expirationDate: Instant,
    val updatedBy: String,
    // Optional
    val id: String? = null,
    val brand: String? = null,
    val storeId: String? = null,
    val advertiser: String? = null,
    val campaignName: String? = null,
    val salesforceBillingId: String? = null,
    val longDescription: String? = null,
    val termsAndConditions: String? = null,
    val requirementQuantity: Int? = null,
    val requirementSpendInCents: Int? = null,
    val requirementsBasket: RebateRequirementsBasket? = null,
    val valueInCents: Int? = null,
    val featured: Boolean? = null,
    val budgetInCents: Int? = null,
    val maximumClips: Int? = null,
    val maximumRedemptions: Int? = null,
    val maximumRedemptionsPerClip: Int? = null,
    val imageThumbnailUrl: String? = null,
    val imageDetailsUrl: String? = null,
    val currentClips: Int? = null,
    val currentRedemptions: Int? = null,
    val createdAt: Instant? = null,
    val updatedAt: Instant? = null
)
