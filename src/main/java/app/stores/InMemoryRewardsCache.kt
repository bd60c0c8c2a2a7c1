/*
 * Keeps reward store lists in memory, keyed by banner, reward and coordinates, behind the
 * RewardLocalDataSource contract. Every read, write and clear runs inside the supplied context
 * through withContext. The map is created lazily on the first save, so a load before any save
 * returns a failure and a clear before any save does nothing.
 */
package app.stores

import errors.ApiError
import app.nearbystores.model.NearbyStore
import app.nearbystores.reward.RewardLocalDataSource
import app.outcome.Result2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class InMemoryRewardsCache(
    private val singleThreadedContext: CoroutineContext
) : RewardLocalDataSource {

    /**
     * Null until the first save; clear empties the map but leaves it non-null, so later saves
     * reuse it.
     */
    private var entries: MutableMap<String, List<NearbyStore>>? = null

    override suspend fun saveRewardStores(
        bannerId: String,
        rewardId: String,
        latitude: Float,
        longitude: Float,
        stores: List<NearbyStore>
    ): Result2<Unit> = withContext(singleThreadedContext) {
        if (entries == null) {
            entries = mutableMapOf()
        }
        val key = buildKey(bannerId, rewardId, latitude, longitude)
        // A repeated save with the same four values replaces the earlier list.
        entries?.set(key, stores)
        Result2.Success(Unit)
    }

    override suspend fun clear() {
        withContext(singleThreadedContext) {
            entries?.clear()
        }
    }

    override suspend fun loadRewardStores(
        bannerId: String,
        rewardId: String,
        latitude: Float,
        longitude: Float
    ): Result2<List<NearbyStore>> = withContext(singleThreadedContext) {
        val key = buildKey(bannerId, rewardId, latitude, longitude)
        // A missing key, including any load before the first save, gives
        // Failure(ApiError.EmptyError) rather than an empty list.
        entries?.get(key)?.let { cachedValue ->
            Result2.Success(cachedValue)
        } ?: Result2.Failure(ApiError.EmptyError)
    }

    /**
     * Parts are joined with a "|" separator: "b", "r", 1.5f and 2.0f give "b|r|1.5|2.0".
     */
    private fun buildKey(bannerId: String, rewardId: String, latitude: Float, longitude: Float): String {
        return "$bannerId|$rewardId|$latitude|$longitude"
    }
}
