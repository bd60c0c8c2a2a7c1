package app.rewards2

import app.outcome.Result2
import app.rewards.ActivatedRewardResult
import app.rewards.Reward
import com.caltano.platform.framework.mvi.LoadState
import errors.ApiError
import kotlinx.coroutines.flow.Flow

/** The signed-in shopper's rewards, as the reward screens ask for them. */
interface RewardsInteractor {
    /** One reward by its internal id; the last one fetched unless [force]. */
    suspend fun fetchReward(rewardId: String, force: Boolean): Result2<Reward>

    /** Activates (redeems) a reward for the shopper's points. */
    suspend fun activate(rewardId: String): Result2<ActivatedRewardResult>

    /** The shopper's rewards, loaded when collected: Loading, then Loaded with them or Failed with the error. */
    val rewardsFlow: Flow<RewardsState>
}

/** A load of the shopper's rewards: its state, the rewards once loaded, the error once failed. */
data class RewardsState(val loadState: LoadState, val items: List<Reward>? = null, val error: ApiError? = null)
