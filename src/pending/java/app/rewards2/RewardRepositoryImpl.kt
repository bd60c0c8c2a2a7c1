/*
 * Keeps rewards in a local store in step with a remote source and serves them to callers. Four
 * CachedFetcher instances cover active, used and expired lists and single paired rewards. Each one
 * supplies a remote fetch, a write-back to the local store on success, and a local read, and the
 * load methods delegate to them. The observe methods only read local flows, so callers see
 * whatever the fetchers and the refresh methods have written. refreshRewards, loadAvailable and
 * saveReward skip the fetchers and chain local writes onto remote calls through flatMapSuspend.
 */
package app.rewards2

import app.fetch.CachedFetcher
import app.outcome.Result2
import app.rewards.Reward
import app.rewards.RewardStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RewardRepositoryImpl(
    private val localDataSource: CouponRepository,
    private val remoteDataSource: RewardRemoteSource
) : RewardRepository {

    /**
     * On success the fetched list is stored with ACTIVE status; the key passed to onSuccessCache
     * is ignored.
     */
    private val activeRewards = CachedFetcher<String, List<Reward>>(
        fetchRemote = { userId ->
            remoteDataSource.fetchActiveRewards(userId)
        },
        onSuccessCache = { _, activeRewards ->
            localDataSource.setRewardsStatus(activeRewards, RewardStatus.ACTIVE)
        },
        fetchLocal = { localDataSource.fetchLocalActive() }
    )

    private val usedRewards = CachedFetcher<String, List<Reward>>(
        fetchRemote = { userId ->
            remoteDataSource.fetchUsedRewards(userId)
        },
        onSuccessCache = { _, rewards ->
            localDataSource.setRewardsStatus(rewards, RewardStatus.USED)
        },
        fetchLocal = { localDataSource.fetchLocalUsed() }
    )

    private val expiredRewards = CachedFetcher<String, List<Reward>>(
        fetchRemote = { userId ->
            remoteDataSource.fetchExpiredRewards(userId)
        },
        onSuccessCache = { _, rewards ->
            localDataSource.setRewardsStatus(rewards, RewardStatus.EXPIRED)
        },
        fetchLocal = { localDataSource.fetchLocalExpired() }
    )

    /**
     * The key is (userId, rewardId), but the local read uses only rewardId.
     */
    private val pairedRewards = CachedFetcher<Pair<String, String>, Reward>(
        fetchRemote = { (userId, rewardId) ->
            remoteDataSource.fetchPair(userId, rewardId)
        },
        onSuccessCache = { _, reward ->
            localDataSource.insertReward(reward)
        },
        fetchLocal = { (_, rewardId) -> localDataSource.fetchLocalReward(rewardId) }
    )

    override fun observeRewards(): Flow<List<Reward>> {
        return localDataSource.observeAllRewards()
    }

    override fun observeRewardsByIds(rewardIds: List<String>): Flow<List<Reward>> {
        // Output follows the order of rewardIds and drops ids missing from the map. For example,
        // ids [a, b, c] against a map holding a and c emit [a, c]; a repeated id yields its reward
        // twice.
        return localDataSource.observeRewardMap().map { rewardMap ->
            rewardIds.mapNotNull { id -> rewardMap[id] }
        }
    }

    override suspend fun loadRewardPair(
        userId: String,
        rewardId: String,
        forceRefresh: Boolean
    ): Result2<Reward> {
        return pairedRewards.load(Pair(userId, rewardId), forceRefresh)
    }

    override suspend fun refreshRewards(userId: String, forceRefresh: Boolean): Result2<Unit> {
        // Writes rewards before points. It differs from loadAvailable only in the remote call and
        // the false flag passed to updateRewards.
        return remoteDataSource.fetchRemoteRewards(userId)
            .flatMapSuspend { res ->
                localDataSource.updateRewards(res.rewards, RewardStatus.AVAILABLE, false)
                localDataSource.updatePoints(res.points)
            }
    }

    override suspend fun loadAvailable(userId: String, forceRefresh: Boolean): Result2<Unit> {
        return remoteDataSource.fetchAvailable(userId)
            .flatMapSuspend { res ->
                localDataSource.updateRewards(res.rewards, RewardStatus.AVAILABLE, true)
                localDataSource.updatePoints(res.points)
            }
    }

    override suspend fun loadActiveRewards(
        userId: String,
        forceRefresh: Boolean
    ): Result2<List<Reward>> {
        return activeRewards.load(userId, forceRefresh)
    }

    override suspend fun countActiveRewards(userId: String, forceRefresh: Boolean): Result2<Int> {
        // Counts by loading the full active list, so it caches and refreshes exactly like
        // loadActiveRewards.
        return loadActiveRewards(userId, forceRefresh).map { it.size }
    }

    override suspend fun loadUsed(userId: String, forceRefresh: Boolean): Result2<List<Reward>> {
        return usedRewards.load(userId, forceRefresh)
    }

    override suspend fun loadExpired(userId: String, forceRefresh: Boolean): Result2<List<Reward>> {
        return expiredRewards.load(userId, forceRefresh)
    }

    override suspend fun saveReward(userId: String, rewardId: String): Result2<Reward> {
        // The activated reward from the remote call is saved locally under the requested rewardId,
        // not an id read from the result.
        return remoteDataSource.activateReward(userId, rewardId)
                            .flatMapSuspend { rwrd -> localDataSource.saveActivatedReward(rewardId, rwrd) }
    }
}
