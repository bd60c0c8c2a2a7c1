package app.rewards

/**
 * The history entries, newest first, and the points that expire soon.
 */
public data class RewardPointsHistory(
    public val pointsBalance: Int,
    public val historyList: List<PointsEntry>,
    public val expiringSoonList: List<ExpiringSoonPoints>,
)
