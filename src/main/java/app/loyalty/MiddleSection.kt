/*
 * Describes the card's middle area, from nothing shown up to points with expiry and progress; each
 * variant repeats the points and label and forwards them to the private base fields.
 */
package app.loyalty

sealed class MiddleSection(
    private val rewardPoints: String,
    private val pointsLabel: String,
) {
    /**
     * Empty variant: the points are fixed to "0" and the label is empty.
     */
    data object None : MiddleSection("0", "")

    data class AllElements(
        val rewardPoints: String,
        val pointsLabel: String,
        val expiringRewardPointsText: String,
        val expiringRewardPointsExpiryDate: String,
        val progress: Float,
        val pointsToNextReward: String,
    ) : MiddleSection(rewardPoints, pointsLabel)

    /**
     * Progress without any expiring-points text or date.
     */
    data class NoExpiry(
        val rewardPoints: String,
        val pointsLabel: String,
        val progress: Float,
        val pointsToNextReward: String
    ) : MiddleSection(rewardPoints, pointsLabel)

    data class NoProgressBar(
        val rewardPoints: String,
        val pointsLabel: String,
        val expiringRewardPointsText: String,
        val expiringRewardPointsExpiryDate: String
    ) : MiddleSection(rewardPoints, pointsLabel)
}
