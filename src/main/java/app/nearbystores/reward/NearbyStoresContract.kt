package app.nearbystores.reward

import app.nearbystores.model.NearbyStore
import app.outcome.Result2

/** The stores near a location where a reward ([loadNearbyStores]) or a challenge ([fetchNearbyStores]) can be used. */
interface NearbyStoresContract {
    suspend fun loadNearbyStores(forceRefresh: Boolean, rewardId: String, latitude: Float, longitude: Float): Result2<List<NearbyStore>>

    suspend fun fetchNearbyStores(forceRefresh: Boolean, shopperId: String, latitude: Float, longitude: Float): Result2<List<NearbyStore>>
}
