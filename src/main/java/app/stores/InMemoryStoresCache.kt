/*
 * Holds challenge store lists in memory, keyed by banner and coordinates, behind the
 * NearbyStoresLocalDataSource contract, with all access run through withContext on the supplied
 * context. The key holds no challenge id, so a later save for the same banner and position
 * replaces the earlier list.
 */
package app.stores

import app.nearbystores.model.NearbyStore
import errors.ApiError
import app.nearbystores.reward.NearbyStoresLocalDataSource
import app.outcome.Result2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class InMemoryStoresCache(
    private val singleThreadedContext: CoroutineContext
) : NearbyStoresLocalDataSource {

    private var entries: MutableMap<String, List<NearbyStore>>? = null

    override suspend fun loadChallengeStores(
        bannerId: String,
        latitude: Float,
        longitude: Float
    ): Result2<List<NearbyStore>> = withContext(singleThreadedContext) {
        // While entries is still null, this yields Failure(ApiError.EmptyError), the same result
        // as a key miss.
        entries
            ?.get(buildKey(bannerId, latitude, longitude))
            ?.let { stores -> Result2.Success(stores) }
            ?: Result2.Failure(ApiError.EmptyError)
    }

    override suspend fun saveChallengeStores(
        bannerId: String,
        latitude: Float,
        longitude: Float,
        stores: List<NearbyStore>
    ): Result2<Unit> = withContext(singleThreadedContext) {
        // Lazily creates the map; clear empties it later without setting it back to null.
        if (entries == null) {
            entries = mutableMapOf()
        }
        entries?.set(buildKey(bannerId, latitude, longitude), stores)
        Result2.Success(Unit)
    }

    override suspend fun clear() {
        withContext(singleThreadedContext) {
            entries?.clear()
        }
    }

    /**
     * Parts are joined with a "|" separator: bannerId "b", latitude 1.5f and longitude 2.0f give
     * "b|1.5|2.0".
     */
    private fun buildKey(bannerId: String, latitude: Float, longitude: Float): String {
        return "$bannerId|$latitude|$longitude"
    }
}
