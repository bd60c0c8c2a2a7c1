package app.rewards2

import app.auth.api.SessionInteractor2
import app.outcome.Result2
import app.rewards.ActivatedRewardResult
import app.rewards.Reward
import com.caltano.platform.framework.mvi.LoadState
import errors.ApiError
import kotlinx.coroutines.flow.flow

/** Asks the platform for the session's shopper and keeps the rewards last fetched; no session is Unauthorized. */
class RewardsInteractorImpl(
    private val remoteSource: RewardRemoteSource,
    private val sessionInteractor: SessionInteractor2,
) : RewardsInteractor {
    private val rewards = mutableMapOf<String, Reward>()

    override suspend fun fetchReward(rewardId: String, force: Boolean): Result2<Reward> =
        rewards[rewardId]?.takeIf { !force }?.let { Result2.Success(it) }
            ?: withCustomer { remoteSource.getRewardsByCategory(it, rewardId) }.onSuccess { rewards[rewardId] = it }

    override suspend fun activate(rewardId: String): Result2<ActivatedRewardResult> =
        withCustomer { remoteSource.redeemReward(it, rewardId) }.onSuccess { rewards.remove(rewardId) }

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
