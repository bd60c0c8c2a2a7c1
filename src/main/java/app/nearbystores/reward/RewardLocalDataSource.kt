package app.nearbystores.reward

import app.nearbystores.model.NearbyStore
import app.outcome.Result2
import app.storage.ClearableStore

/** The stores near a location kept on the device for a shopper's reward. */
interface RewardLocalDataSource : ClearableStore {
    suspend fun loadRewardStores(
        rewardInternalId: String,
        customerId: String,
        latitude: Float,
        longitude: Float,
    ): Result2<List<NearbyStore>>

    suspend fun saveRewardStores(
        rewardInternalId: String,
        customerId: String,
        latitude: Float,
        longitude: Float,
        rewardStores: List<NearbyStore>,
    ): Result2<Unit>
}
