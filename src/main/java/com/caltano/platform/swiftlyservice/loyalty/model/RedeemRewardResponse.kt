/*
 * Serializable result of redeeming a reward, carrying balance and points progress; issuedId,
 * expiringPoints and expirationDate default to null, so decoding accepts input that omits them.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class RedeemRewardResponse(
    val rewardId: String,
    val endingBalance: String,
    val points: Int,
    val pointsProgress: Float,
    val pointsNeededForNextReward: Int,
    val addedRewardsCount: Int,
    val issuedId: String? = null,
    val expiringPoints: Int? = null,
    val expirationDate: Instant? = null
)
