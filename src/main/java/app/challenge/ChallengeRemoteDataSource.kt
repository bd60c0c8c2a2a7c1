/*
 * Declares the platform's challenge reads and activation. Each call takes the member id and
 * returns Result2; DefaultChallengesInteractor supplies that id from the session.
 */
package app.challenge

import app.outcome.Result2
import loyalty.challenge.ChallengeItem

/** The challenges as the platform serves them for one shopper (member). */
interface ChallengeRemoteDataSource {
    /**
     * code is nullable, and the interactor passes null.
     */
    suspend fun activateChallenge(challengeId: String, memberId: String, code: String?): Result2<Unit>

    suspend fun getChallengesByDate(memberId: String, date: String): Result2<List<ChallengeItem>>

    suspend fun getChallenge(challengeId: String, memberId: String): Result2<ChallengeItem>

    /**
     * limit is nullable, and the interactor asks with null.
     */
    suspend fun getChallenges(memberId: String, limit: Int?): Result2<List<ChallengeItem>>

    suspend fun getNearbyChallenges(memberId: String, latitude: Double, longitude: Double): Result2<List<ChallengeItem>>

    suspend fun getStoreChallenges(memberId: String, storeId: String): Result2<List<ChallengeItem>>
}
