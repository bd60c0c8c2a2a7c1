package app.rewards

/**
 * Lists are typed List<*>, so element types are unchecked and readers must cast.
 */
public data class RewardPointsHistory(
    public val pointsBalance: Int,
    public val historyList: List<*>,
    public val expiringSoonList: List<*>,
)
