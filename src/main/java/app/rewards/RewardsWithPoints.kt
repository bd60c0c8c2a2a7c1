/*
 * Pairs a points total with rewards; rewardsCount is stored separately from rewards.size.
 */
package app.rewards

data class RewardsWithPoints(
    val points:Int,
    val rewardsCount:Int,
    val rewards: List<Reward>
)
