package app.rewards2

import app.outcome.Result2
import app.rewards.ActivatedRewardResult
import app.rewards.Reward

/** The signed-in shopper's rewards, as the reward screens ask for them. */
interface RewardsInteractor {
    /** One reward by its internal id; the last one fetched unless [force]. */
    suspend fun fetchReward(rewardId: String, force: Boolean): Result2<Reward>

    /** Activates (redeems) a reward for the shopper's points. */
    suspend fun activate(rewardId: String): Result2<ActivatedRewardResult>
}
