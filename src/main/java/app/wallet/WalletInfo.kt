/*
 * Flat wallet summary of points progress, clipped item counts and lists, expiry text and optional
 * cashback.
 */
package app.wallet

import androidx.compose.runtime.Immutable

/**
 * rewardPointsExpiryDate is plain text, unlike the Instant dates in WalletContent.
 */
@Immutable
data class WalletInfo(
    val points: Int,
    val pointsProgress: Float,
    val pointsNeededForNextLevel: Int,

    val clippedCouponsCount: Int,
    val clippedRebatesCount: Int?,
    val addedRewardsCount: Int,

    val clippedCoupons: List<Any>,
    val rewards: List<Any>,

    val expiringPoints: Int,
    val rewardPointsExpiryDate: String,
    val bannerTitle: String,
    val bannerSubtitle: String,
    val cashBack: WalletCashback?,
)
