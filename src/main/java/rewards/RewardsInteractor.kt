package rewards

import app.outcome.Result2

/** The shopper's rewards as the wallet loads them (no implementation in the build yet). */
interface RewardsInteractor {
    suspend fun loadRewards(forceRefresh: Boolean): Result2<Int>
}
