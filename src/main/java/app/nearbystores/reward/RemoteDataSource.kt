package app.nearbystores.reward

import app.nearbystores.model.NearbyStore
import app.outcome.Result2

/** The platform's stores near a location for a challenge ([shopperId] is the challenge's id) or a shopper's reward. */
interface RemoteDataSource {
    suspend fun fetchChallengeStores(shopperId: String, latitude: Float, longitude: Float): Result2<List<NearbyStore>>

    suspend fun fetchRewardStores(
        rewardInternalId: String,
        customerId: String,
        latitude: Float,
        longitude: Float,
    ): Result2<List<NearbyStore>>
}
