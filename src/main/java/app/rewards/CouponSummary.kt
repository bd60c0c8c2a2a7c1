package app.rewards

/** The shopper's points after the last wallet load or reward activation. */
data class CouponSummary(
    val consumePoints: Int,
    val expiringPoints: Int,
    val endingBalance: Int,
    val pointsNeededForNextReward: Int,
    val pointsProgress: Float,
)
