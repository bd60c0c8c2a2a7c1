/*
 * Declares the challenge calls the loyalty data layer makes, each wrapped in Result2 so a
 * transport failure comes back as a value rather than a thrown error. Every call is scoped by a
 * banner id and a member id. The swiftlyError flag on each call is forwarded untouched by
 * ChallengesApiImpl.
 */
package app.loyalty.challenges

import app.outcome.Result2
import swiftly.http.ApiHttpResponse

/** The challenges routes of the loyalty platform, answered unparsed for the repository to decode. */
interface ChallengesApi {
    /**
     * When code is null, the implementation sends memberId in its place.
     */
    suspend fun activateChallenge(
        challengeId: String,
        memberId: String,
        bannerId: String,
        code: String?,
        swiftlyError: Boolean,
    ): Result2<ApiHttpResponse>

    suspend fun getChallengesByDate(bannerId: String, memberId: String, date: String, swiftlyError: Boolean): Result2<ApiHttpResponse>

    suspend fun getChallenge(bannerId: String, challengeId: String, memberId: String, swiftlyError: Boolean): Result2<ApiHttpResponse>

    /**
     * A null limit is handed on as null, leaving any default to the route client.
     */
    suspend fun getChallenges(bannerId: String, memberId: String, limit: Int?, swiftlyError: Boolean): Result2<ApiHttpResponse>

    suspend fun getNearbyChallenges(
        bannerId: String,
        memberId: String,
        latitude: Double,
        longitude: Double,
        swiftlyError: Boolean,
    ): Result2<ApiHttpResponse>

    suspend fun getStoreChallenges(bannerId: String, memberId: String, storeId: String, swiftlyError: Boolean): Result2<ApiHttpResponse>
}
