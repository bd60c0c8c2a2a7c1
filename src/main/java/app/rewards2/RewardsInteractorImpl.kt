/*
 * Serves the signed-in shopper's rewards and keeps each one fetched in a map by internal id. List
 * fetches and activation publish a copy to kept, which getRewardsFlow reads; fetchReward fills the
 * map without publishing, and rewardsFlow touches neither.
 */
package app.rewards2

import app.auth.api.SessionInteractor2
import app.outcome.Result2
import app.rewards.ActivatedRewardResult
import app.rewards.Reward
import com.caltano.platform.framework.mvi.LoadState
import errors.ApiError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flow

/** Asks the platform for the session's shopper and keeps the rewards last fetched; no session is Unauthorized. */
class RewardsInteractorImpl(
    private val remoteSource: RewardRemoteSource,
    private val sessionInteractor: SessionInteractor2,
) : RewardsInteractor {
    private val rewards = mutableMapOf<String, Reward>()

    /**
     * Returns a kept reward unless forced; a fetched one goes into rewards only, so observers of
     * getRewardsFlow see it after the next publish.
     */
    override suspend fun fetchReward(rewardId: String, force: Boolean): Result2<Reward> =
        rewards[rewardId]?.takeIf { !force }?.let { Result2.Success(it) }
            ?: withCustomer { remoteSource.getRewardsByCategory(it, rewardId) }.onSuccess { rewards[rewardId] = it }

    /** The rewards last fetched, for the lists that observe them. */
    private val kept = MutableStateFlow<Map<String, Reward>>(emptyMap())

    override suspend fun fetchGridRewards(force: Boolean) = withCustomer { remoteSource.getWallet(it) }.onSuccess { keep(it.rewards) }

    override suspend fun fetchCarouselRewards(force: Boolean) =
        withCustomer { remoteSource.getWalletSummary(it) }.onSuccess { keep(it.rewards) }

    override suspend fun fetchActivatedRewards(force: Boolean) = withCustomer { remoteSource.getRewards(it) }.onSuccess(::keep)

    override suspend fun fetchRedeemedRewards(force: Boolean) = withCustomer { remoteSource.getRewardHistory(it) }.onSuccess(::keep)

    override suspend fun fetchExpired(force: Boolean) = withCustomer { remoteSource.getExpiredRewards(it) }.onSuccess(::keep)

    /**
     * Order follows rewardIds and unknown ids drop out: ids [a, b, c] with only a and c kept give
     * [a, c].
     */
    override fun getRewardsFlow(rewardIds: List<String>): Flow<List<Reward>> =
        kept.map { rewards -> rewardIds.mapNotNull { rewards[it] } }

    private fun keep(list: List<Reward>) {
        list.forEach { rewards[it.internalId] = it }
        // toMap publishes a new map, so later writes to rewards cannot change a value collectors
        // already hold.
        kept.value = rewards.toMap()
    }

    override suspend fun activate(rewardId: String): Result2<ActivatedRewardResult> =
        withCustomer { remoteSource.redeemReward(it, rewardId) }.onSuccess { rewards.remove(rewardId); kept.value = rewards.toMap() }

    /**
     * A cold flow: each collector makes its own getRewards call and gets Loading, then exactly one
     * of Loaded or Failed.
     */
    override val rewardsFlow = flow {
        emit(RewardsState(LoadState.Loading(isRefreshing = false)))
        when (val loaded = withCustomer { remoteSource.getRewards(it) }) {
            is Result2.Success -> emit(RewardsState(LoadState.Loaded, items = loaded.data))
            is Result2.Failure -> emit(RewardsState(LoadState.Failed, error = loaded.error))
        }
    }

    private inline fun <T> withCustomer(call: (String) -> Result2<T>): Result2<T> =
        sessionInteractor.authData?.userId?.let(call) ?: Result2.Failure(ApiError.Unauthorized)
}
