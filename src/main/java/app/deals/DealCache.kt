/*
 * Keeps deals in memory as a local data source, in four separate caches: the full list, deals
 * keyed by id, lists keyed by banner id and lists keyed by a latitude/longitude pair. Every read
 * and write runs inside withContext(singleThreadedContext), so the mutable fields are only touched
 * from that context. Each map is created on its first save, and clear sets all four caches back to
 * null. Lookups that find nothing return Failure(ApiError.EmptyError) rather than throwing.
 */
package app.deals

import deals.Deal
import deals.LocalDealsDataSource
import errors.ApiError
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import app.outcome.Result2 as Result
import app.outcome.Result2.Failure
import app.outcome.Result2.Success

internal class DealCache(private val singleThreadedContext: CoroutineContext) : LocalDealsDataSource {
    private var deals: List<Deal>? = null
    private var dealsById: MutableMap<String, Deal>? = null
    private var dealsByBannerId: MutableMap<String, List<Deal>>? = null
    /**
     * Keys are exact Double pairs, so a lookup only hits with identical values: deals saved at
     * (40.0, -74.0) are not found when asking for (40.00001, -74.0).
     */
    private var dealsByLocation: MutableMap<Pair<Double, Double>, List<Deal>>? = null

    override suspend fun listDeals(): Result<List<Deal>> = withContext(singleThreadedContext) {
        // A saved empty list still gives Success; Failure only comes before the first save or
        // after clear.
        deals?.let { Success(it) } ?: Failure(ApiError.EmptyError)
    }

    /**
     * The whole list is replaced, and the id, banner and location caches are left untouched.
     */
    override suspend fun saveDeals(deals: List<Deal>): Result<Unit> = withContext(singleThreadedContext) {
        if (this@DealCache.deals == null) {
            this@DealCache.deals = deals
            Success(Unit)
        } else {
            this@DealCache.deals = deals
            Success(Unit)
        }
    }

    override suspend fun clear() {
        withContext(singleThreadedContext) {
            deals = null
            dealsById = null
            dealsByBannerId = null
            dealsByLocation = null
        }
    }

    override suspend fun saveDealById(dealId: String, deal: Deal): Result<Unit> =
        withContext(singleThreadedContext) {
            if (dealsById == null) {
                dealsById = mutableMapOf()
            }
            // Saving again under the same id overwrites the earlier deal.
            dealsById?.put(dealId, deal)
            Success(Unit)
        }

    // Searches the full list first, then the per-banner lists, then deals saved one by one.
    override suspend fun findDealById(dealId: String): Result<Deal> = withContext(singleThreadedContext) {
        // If a deal sits in more than one cache, the copy from the earliest source searched wins,
        // so a stale per-id entry is hidden by a newer full list.
        deals?.firstOrNull { it.id == dealId }?.let { Success(it) }
            ?: dealsByBannerId?.values?.flatten()
                ?.firstOrNull { it.id == dealId }
                ?.let { Success(it) }
            ?: dealsById?.get(dealId)?.let { Success(it) }
            ?: Failure(ApiError.EmptyError)
    }

    override suspend fun saveDealsByBannerId(
        bannerId: String,
        bannerDeals: List<Deal>
    ): Result<Unit> = withContext(singleThreadedContext) {
        if (dealsByBannerId == null) {
            dealsByBannerId = mutableMapOf()
        }
        // A later save for the same banner replaces its earlier list rather than merging into it.
        dealsByBannerId?.put(bannerId, bannerDeals)
        Success(Unit)
    }

    override suspend fun findDealsByBannerId(bannerId: String): Result<List<Deal>> =
        withContext(singleThreadedContext) {
            dealsByBannerId?.get(bannerId)?.let { Success(it) } ?: Failure(ApiError.EmptyError)
        }

    override suspend fun findDealsByLocation(
        latitude: Double,
        longitude: Double
    ): Result<List<Deal>> =
        withContext(singleThreadedContext) {
            dealsByLocation?.get(latitude to longitude)?.let { Success(it) }
                ?: Failure(ApiError.EmptyError)
        }

    override suspend fun saveDealsByLocation(
        latitude: Double,
        longitude: Double,
        deals: List<Deal>
    ): Result<Unit> = withContext(singleThreadedContext) {
        if (dealsByLocation == null) {
            dealsByLocation = mutableMapOf()
        }

        dealsByLocation?.put(latitude to longitude, deals)
        Success(Unit)
    }
}
