package app.challenge

import app.outcome.Result2
import kotlinx.coroutines.flow.Flow
import loyalty.challenge.ChallengeItem

/** The challenges as the screens reach them, for the signed-in shopper. */
interface ChallengesInteractor {
    suspend fun fetchAll(): Result2<List<ChallengeItem>>

    suspend fun fetchByCoordinates(forceRefresh: Boolean, latitude: Double, longitude: Double): Result2<List<ChallengeItem>>

    suspend fun fetchByStore(forceRefresh: Boolean, storeId: String): Result2<List<ChallengeItem>>

    suspend fun fetchChallenge(challengeId: String, forceRefresh: Boolean): Result2<ChallengeItem>

    suspend fun activateChallenge(challengeId: String): Result2<Unit>

    /** How many challenges the shopper has, as the wallet shows it. */
    suspend fun loadChallenges(forceRefresh: Boolean): Result2<Int>

    /** The shopper's challenges as last loaded; null until a load. */
    val challengesFlow: Flow<List<ChallengeItem>?>

    /** Loads the challenges again, from the platform when [flag]. */
    suspend fun refreshChallenges(flag: Boolean): Result2<List<ChallengeItem>>
}
