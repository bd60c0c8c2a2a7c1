package app.rewards2

import app.outcome.Result2
import app.rewards.ActivatedRewardResult
import app.rewards.Reward
import app.rewards.RewardsWithPoints
import com.caltano.platform.framework.mvi.LoadState
import errors.ApiError
import kotlinx.coroutines.flow.Flow

/** The signed-in shopper's rewards, as the reward screens ask for them. */
interface RewardsInteractor {
    /** One reward by its internal id; the last one fetched unless [force]. */
    suspend fun fetchReward(rewardId: String, force: Boolean): Result2<Reward>

    /** The wallet's rewards with the shopper's points, for the grid and for the carousel. */
    suspend fun fetchGridRewards(force: Boolean): Result2<RewardsWithPoints>

    suspend fun fetchCarouselRewards(force: Boolean): Result2<RewardsWithPoints>

    /** The rewards the shopper activated, used (redeemed at the store) and let expire. */
    suspend fun fetchActivatedRewards(force: Boolean): Result2<List<Reward>>

    suspend fun fetchRedeemedRewards(force: Boolean): Result2<List<Reward>>

    suspend fun fetchExpired(force: Boolean): Result2<List<Reward>>

    /** The last fetched copies of these rewards, in this order, again whenever one changes. */
    fun getRewardsFlow(rewardIds: List<String>): Flow<List<Reward>>

    /** Activates (redeems) a reward for the shopper's points. */
    suspend fun activate(rewardId: String): Result2<ActivatedRewardResult>

    /** The shopper's rewards, loaded when collected: Loading, then Loaded with them or Failed with the error. */
    val rewardsFlow: Flow<RewardsState>
}

/** A load of the shopper's rewards: its state, the rewards once loaded, the error once failed. */
data class RewardsState(val loadState: LoadState, val items: List<Reward>? = null, val error: ApiError? = null)
