/*
 * Serializable record of one loyalty points history event, carrying the points change, resulting
 * balance and issue times, plus optional cashout, expiry, store, challenge, adjustment and reward
 * details.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Properties defaulting to null may be absent when decoding; all others are required, so input
 * lacking issuedDate fails to decode.
 */
@Serializable
data class PointsHistoryActivityEntry(
    val id: String,
    val type: PointsHistoryActivityType,
    val entryDescription: String,
    val pointsChange: Int,
    val resultingPointsBalance: Int,
    val issuedDate: Instant,
    val displayIssuedDate: String,
    val moneyCashoutDisplay: String? = null,
    val moneyCashoutInCents: Int? = null,
    val expirationDate: Instant? = null,
    val storeName: String? = null,
    val challengeId: String? = null,
    val supportAdjustmentReason: String? = null,
    val rewardId: String? = null,
)
