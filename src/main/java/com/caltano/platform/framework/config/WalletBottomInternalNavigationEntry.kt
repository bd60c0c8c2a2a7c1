/*
 * Serializable identifiers for the wallet's internal bottom-navigation destinations.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
enum class WalletBottomInternalNavigationEntry {
    ClippedCoupons,
    RedeemedCoupons,
    AddedRewards,
    RedeemedRewards,
    RewardsHistory,
    PointsHistory,
    /**
     * Upper-case spellings are distinct constants, and each one serializes by its own name.
     */
    CLIPPED_COUPONS,
    REDEEMED_COUPONS,
    ADDED_REWARDS,
    REDEEMED_REWARDS,
    REWARDS_HISTORY,
}
