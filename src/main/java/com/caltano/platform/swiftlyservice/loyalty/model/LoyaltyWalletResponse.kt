/*
 * Holds a serializable loyalty wallet snapshot: points, reward progress, expiring points, clipped
 * coupons, available rewards, banner text and a rebates display.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding succeeds when any key is absent.
 */
@Serializable
data class LoyaltyWalletResponse(
    val points: Int? = null,
    val pointsProgress: Float? = null,
    val pointsNeededForNextReward: Int? = null,
    val expiringPoints: Int? = null,
    val rewardPointsExpiryDate: Instant? = null,
    val clippedCouponsCount: Int? = null,
    val addedRewardsCount: Int? = null,
    val clippedCoupons: List<Coupon>? = null,
    val availableRewards: List<RewardDto>? = null,
    val bannerTitle: String? = null,
    val bannerSubtitle: String? = null,
    val rebatesWallet: WalletDisplay? = null,
)
