package app.rewardpoints

import app.outcome.Result2
import app.rewards.PointsEntry
import app.rewards.RewardPointsBalance
import app.rewards.RewardPointsHistory

/** A shopper's points from the platform: balance, history and one history entry. */
interface RewardPointsService {
    suspend fun getWalletBalance(customerId: String): Result2<RewardPointsBalance>

    suspend fun getPointsHistory(customerId: String): Result2<RewardPointsHistory>

    suspend fun getActivityDetail(entryId: String, customerId: String): Result2<PointsEntry>
}
