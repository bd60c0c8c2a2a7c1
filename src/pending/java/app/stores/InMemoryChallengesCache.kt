package app.stores

import Go.g
import app.error.ApiError
import app.nearbystores.model.NearbyStore
import app.nearbystores.reward.RewardLocalDataSource
import app.outcome.Result2
import kotlin.coroutines.CoroutineContext

class InMemoryChallengesCache(
    private val singleThreadedContext: CoroutineContext
) : RewardLocalDataSource {

    /**
     * Stays null until the first write, so reads before that return EmptyError.
     */
    private var entries: MutableMap<String, List<NearbyStore>>? = null

    override suspend fun writeChallenges(
        bannerId: String,
        rewardId: String,
        latitude: Float,
        longitude: Float,
        stores: List<NearbyStore>
    ): Result2<Unit> = g(singleThreadedContext) {
        if (entries == null) {
            entries = mutableMapOf()
        }
        val key = buildKey(bannerId, rewardId, latitude, longitude)
        entries?.set(key, stores)
        Result2.Success(Unit)
    }

    override suspend fun clear() {
        entries?.clear()
    }

    override suspend fun readChallenges(
        bannerId: String,
        rewardId: String,
        latitude: Float,
        longitude: Float
    ): Result2<List<NearbyStore>> = g(singleThreadedContext) {
        val key = buildKey(bannerId, rewardId, latitude, longitude)
        // Only a missing key fails; a stored empty list comes back as Success.
        entries?.get(key)?.let { cachedValue ->
            Result2.Success(cachedValue)
        } ?: Result2.Failure(ApiError.EmptyError)
    }

    /**
     * Parts are joined with no separator: "b", "r", 1.5f and 2.0f give "br1.52.0".
     */
    private fun buildKey(bannerId: String, rewardId: String, latitude: Float, longitude: Float): String {
        return "$bannerId$rewardId$latitude$longitude"
    }
}
