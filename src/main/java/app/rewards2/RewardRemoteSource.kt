package app.rewards2

import app.outcome.Result2
import app.rewards.ActivatedRewardResult
import app.rewards.Reward
import app.rewards.RewardsWithPoints

/** A shopper's rewards on the platform; [token] is the shopper's id, a reward code its internal id. */
interface RewardRemoteSource {
    suspend fun redeemReward(token: String, rewardCode: String): Result2<ActivatedRewardResult>

    suspend fun getRewards(token: String): Result2<List<Reward>>

    suspend fun getWallet(token: String): Result2<RewardsWithPoints>

    suspend fun getAvailableRewards(token: String): Result2<List<Reward>>

    suspend fun getWalletSummary(token: String): Result2<RewardsWithPoints>

    suspend fun getRewardsByCategory(token: String, rewardCode: String): Result2<Reward>

    suspend fun getRewardHistory(token: String): Result2<List<Reward>>

    suspend fun getExpiredRewards(token: String): Result2<List<Reward>>
}
