/*
 * Maps each ChallengesApi method onto one generated route call, renaming memberId to the route's
 * customer parameter and returning the client's Result2 as is. getChallengesByDate is the only
 * method that makes no call; it always answers a fixed NotFound failure, whatever its arguments.
 * The class keeps no state, so its calls can come in any order and from any coroutine.
 */
package app.loyalty.challenges

import app.outcome.Result2
import com.caltano.platform.swiftlyservice.loyalty.api.ChallengesRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.model.ActivateChallengeRequest
import errors.ApiError

/** Thin adapter over the generated challenges route client; responses go back unparsed. */
class ChallengesApiImpl(
    private val routesApi: ChallengesRoutesApi,
) : ChallengesApi {
    /** The activation body names the challenge and the shopper's loyalty id, which a given code replaces. */
    override suspend fun activateChallenge(
        challengeId: String,
        memberId: String,
        bannerId: String,
        code: String?,
        swiftlyError: Boolean,
    ) = routesApi.challengesBannerIdCustomerCustomerActivatePost(
        bannerId = bannerId,
        customer = memberId,
        activateChallengeRequest = ActivateChallengeRequest(challengeId, code ?: memberId),
        swiftlyError = swiftlyError,
    )

    /** The platform's challenges routes have no list by date, so none is found. */
    override suspend fun getChallengesByDate(bannerId: String, memberId: String, date: String, swiftlyError: Boolean) =
        Result2.Failure(ApiError.NotFound)

    /**
     * The details route is keyed by banner, challenge and customer together, so the same challenge
     * is fetched separately for each shopper.
     */
    override suspend fun getChallenge(bannerId: String, challengeId: String, memberId: String, swiftlyError: Boolean) =
        routesApi.challengesBannerIdChallengeIdCustomerCustomerDetailsGet(
            bannerId = bannerId,
            challengeId = challengeId,
            customer = memberId,
            swiftlyError = swiftlyError,
        )

    /**
     * The limit is forwarded as given, including null; no bounds are applied here.
     */
    override suspend fun getChallenges(bannerId: String, memberId: String, limit: Int?, swiftlyError: Boolean) =
        routesApi.challengesBannerIdCustomerCustomerListGet(
            bannerId = bannerId,
            customer = memberId,
            limit = limit,
            swiftlyError = swiftlyError,
        )

    /**
     * The coordinates go through as Doubles with no rounding or range check, so out-of-range
     * values reach the route client unchanged.
     */
    override suspend fun getNearbyChallenges(
        bannerId: String,
        memberId: String,
        latitude: Double,
        longitude: Double,
        swiftlyError: Boolean,
    ) = routesApi.challengesBannerIdCustomerCustomerLocationLatitudeLongitudeListGet(
        bannerId = bannerId,
        customer = memberId,
        latitude = latitude,
        longitude = longitude,
        swiftlyError = swiftlyError,
    )

    /**
     * The storeId is forwarded as is; an empty id is not rejected at this layer.
     */
    override suspend fun getStoreChallenges(bannerId: String, memberId: String, storeId: String, swiftlyError: Boolean) =
        routesApi.challengesBannerIdCustomerCustomerStoreStoreIdListGet(
            bannerId = bannerId,
            customer = memberId,
            storeId = storeId,
            swiftlyError = swiftlyError,
        )
}
