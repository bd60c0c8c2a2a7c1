/*
 * Forwards NearbyStoresApi calls to the loyalty challenge and reward route clients. It passes the
 * banner, ids and coordinates through and returns the raw HTTP response, wrapped in Result2, for
 * the caller to parse.
 */
package app.stores

import app.outcome.Result2
import com.caltano.platform.swiftlyservice.loyalty.api.ChallengesRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.RewardsRoutesApi
import swiftly.http.ApiHttpResponse as SwiftlyHttpResponse

class LoyaltyNearbyStoresApi(
    private val challengesRoutesApi: ChallengesRoutesApi,
    private val rewardsRoutesApi: RewardsRoutesApi
) : NearbyStoresApi {
    override suspend fun getChallengeStores(
        bannerId: String,
        challengeId: String,
        latitude: Float,
        longitude: Float,
        useTenantFilters: Boolean
    ): Result2<SwiftlyHttpResponse> {
        // Coordinates are widened from Float to Double, and the float's binary error is kept: 0.1f
        // is sent as 0.10000000149011612, not 0.1.
        return challengesRoutesApi.challengesBannerIdChallengeChallengeIdLocationLatitudeLongitudeStoresGet(
            bannerId = bannerId,
            challengeId = challengeId,
            latitude = latitude.toDouble(),
            longitude = longitude.toDouble(),
        )
    }

    override suspend fun getRewardStores(
        bannerId: String,
        customerId: String,
        rewardId: String,
        latitude: Float,
        longitude: Float,
        useTenantFilters: Boolean
    ): Result2<SwiftlyHttpResponse> {
        // The customer id goes to the route's customer parameter; because the arguments are named,
        // their order here has no effect.
        return rewardsRoutesApi.loyaltyRewardsBannerIdCustomerCustomerRewardRewardIdLocationLatitudeLongitudeStoresGet(
            bannerId = bannerId,
            customer = customerId,
            latitude = latitude.toDouble(),
            longitude = longitude.toDouble(),
            rewardId = rewardId,
        )
    }
}
