package app.nearbystores.reward

import app.nearbystores.model.NearbyStore
import app.outcome.Result2
import app.storage.ClearableStore

/** The stores near a location kept on the device for a challenge ([shopperId] is the challenge's id). */
interface NearbyStoresLocalDataSource : ClearableStore {
    suspend fun loadChallengeStores(shopperId: String, latitude: Float, longitude: Float): Result2<List<NearbyStore>>

    suspend fun saveChallengeStores(
        shopperId: String,
        latitude: Float,
        longitude: Float,
        challengeStores: List<NearbyStore>,
    ): Result2<Unit>
}
