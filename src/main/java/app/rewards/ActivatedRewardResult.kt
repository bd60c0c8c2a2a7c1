/*
 * Immutable value grouping balance, consumed points, progress and expiry figures; data-class
 * equality compares every field.
 */
package app.rewards

public data class ActivatedRewardResult(
    public val endingBalance: Int,
    public val consumedPoints: Int,
    public val pointsProgress: Float,
    public val pointsNeededForNextReward: Int,
    public val expiringPoints: Int,
    public val addedRewardsCount: Int,
    public val expirationDate: String,
)
