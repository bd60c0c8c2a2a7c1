package app.stores

import app.outcome.Result2
import swiftly.http.ApiHttpResponse

/** The platform's routes for the stores near a location where a challenge or a reward can be used. */
interface NearbyStoresApi {
    suspend fun getChallengeStores(
        bannerId: String,
        challengeId: String,
        latitude: Float,
        longitude: Float,
        useTenantFilters: Boolean,
    ): Result2<ApiHttpResponse>

    suspend fun getRewardStores(
        bannerId: String,
        customerId: String,
        rewardId: String,
        latitude: Float,
        longitude: Float,
        useTenantFilters: Boolean,
    ): Result2<ApiHttpResponse>
}
