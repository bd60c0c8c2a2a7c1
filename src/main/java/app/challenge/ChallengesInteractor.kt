package app.challenge

import app.outcome.Result2

/** The shopper's challenges as the wallet loads them (no implementation in the build yet). */
interface ChallengesInteractor {
    suspend fun loadChallenges(forceRefresh: Boolean): Result2<Int>
}
