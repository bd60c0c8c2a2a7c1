package store.detail

import app.outcome.Result2
import repository.StoreDetailRepository
import retail.store.StoreDetailV2

/**
 * An implementation of [StoreDetailRepository] that keeps store details fetched
 * from the remote data source in an in-memory cache.
 */
class StoreDetailRepositoryImpl(
    private val remoteDataSource: StoreDetailRemoteDataSource,
) : StoreDetailRepository {
    private val cache = mutableMapOf<String, Any>()
    private val storeCache = mutableMapOf<String, StoreDetailV2>()

    override suspend fun getStoreDetail(storeId: String): Result2<StoreDetailV2> {
        // Entries never expire, so a store is fetched at most once per instance once it succeeds.
        val cached = storeCache[storeId]
        if (cached != null) {
            return Result2.Success(cached)
        }
        // Only successes are stored, so a failed fetch is retried on the next call.
        return remoteDataSource.getStoreDetail(storeId).onSuccess { remote ->
            storeCache[storeId] = remote
        }
    }
}
