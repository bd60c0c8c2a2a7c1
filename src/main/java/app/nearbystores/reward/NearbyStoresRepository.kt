package app.nearbystores.reward

import app.nearbystores.model.NearbyStore
import app.outcome.Result2

/** The stores near a location for a challenge or a reward, from the device unless [forceRefresh]. */
interface NearbyStoresRepository {
    suspend fun getRewardStores(
        forceRefresh: Boolean,
        rewardInternalId: String,
        customerId: String,
        latitude: Float,
        longitude: Float,
    ): Result2<List<NearbyStore>>

    suspend fun getChallengeStores(
        forceRefresh: Boolean,
        shopperId: String,
        latitude: Float,
        longitude: Float,
    ): Result2<List<NearbyStore>>
}
