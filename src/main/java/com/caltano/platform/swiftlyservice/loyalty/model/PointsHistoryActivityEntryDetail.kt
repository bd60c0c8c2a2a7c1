/*
 * Holds one loyalty points history entry as a serializable record that pairs the points change
 * with the resulting balance and adds optional detail.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Decoding fails if any of the seven fields without defaults is missing, while every nullable
 * field defaults to null and may be omitted from the input.
 */
@Serializable
public data class PointsHistoryActivityEntryDetail(
    val id: String,
    val type: PointsHistoryActivityType,
    val entryDescription: String,
    val pointsChange: Int,
    val resultingPointsBalance: Int,
    val issuedDate: Instant,
    val displayIssuedDate: String,
    val expirationDate: Instant? = null,
    val storeName: String? = null,
    val challenge: PointsHistoryActivityEntryDetailChallenge? = null,
    val supportAdjustmentReason: String? = null,
    val reward: PointsHistoryActivityEntryDetailReward? = null,
    val moneyCashoutInCents: Int? = null,
    val moneyCashoutDisplay: String? = null,
)
