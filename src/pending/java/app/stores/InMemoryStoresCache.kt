package app.stores

import Go.g
import app.error.ApiError
import app.nearbystores.reward.ChallengeLocalDataSource
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.loyalty.model.StoreLocationDto
import kotlin.coroutines.CoroutineContext

class InMemoryStoresCache(
    private val singleThreadedContext: CoroutineContext
) : ChallengeLocalDataSource {

    /**
     * Stays null until the first write, so any read before then returns EmptyError.
     */
    private var entries: MutableMap<String, List<StoreLocationDto>>? = null

    override suspend fun readStores(
        bannerId: String,
        latitude: Float,
        longitude: Float
    ): Result2<List<StoreLocationDto>> = g(singleThreadedContext) {
        // A stored empty list is still a hit and returns Success with no stores, not EmptyError.
        entries
            ?.get(buildKey(bannerId, latitude, longitude))
            ?.let { stores -> Result2.Success(stores) }
            ?: Result2.Failure(ApiError.EmptyError)
    }

    override suspend fun writeStores(
        bannerId: String,
        latitude: Float,
        longitude: Float,
        stores: List<StoreLocationDto>
    ): Result2<Unit> = g(singleThreadedContext) {
        if (entries == null) {
            entries = mutableMapOf()
        }
        entries?.set(buildKey(bannerId, latitude, longitude), stores)
        Result2.Success(Unit)
    }

    override suspend fun clear() {
        entries?.clear()
    }

    /**
     * Parts are joined with no separator: bannerId "b", latitude 1.5f and longitude 2.0f give
     * "b1.52.0".
     */
    private fun buildKey(bannerId: String, latitude: Float, longitude: Float): String {
        return "$bannerId$latitude$longitude"
    }
}
