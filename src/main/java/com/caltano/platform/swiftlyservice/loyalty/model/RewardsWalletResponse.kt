/*
 * Models a rewards wallet payload for kotlinx.serialization; every field is nullable and defaults
 * to null, so a key missing from the input decodes as null.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class RewardsWalletResponse(
    val points: Int? = null,
    val pointsNeededForNextReward: Int? = null,
    val expiringPoints: Int? = null,
    val rewardPointsExpiryDate: Instant? = null,
    val availableRewardsCount: Int? = null,
    val availableRewards: List<RewardDto>? = null,
)
