package app.rewardpoints

import app.outcome.Result2
import app.rewards.PointsEntry
import app.rewards.RewardPointsBalance
import app.rewards.RewardPointsHistory

/** The signed-in shopper's points, as the screens ask for them. */
interface RewardPointsInteractor {
    /** The history; the last one fetched unless [requestNewDataIfAvailable]. */
    suspend fun fetchHistory(requestNewDataIfAvailable: Boolean): Result2<RewardPointsHistory>

    /** The balance summary; the last one fetched unless [force]. */
    suspend fun fetchBalance(force: Boolean): Result2<RewardPointsBalance>

    /** One history entry with its details; the last one fetched unless [shouldForceFetch]. */
    suspend fun getPointsEntry(id: String, shouldForceFetch: Boolean): Result2<PointsEntry>
}
