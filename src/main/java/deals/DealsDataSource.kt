package deals

import app.outcome.Result2

/** Deals from the cache, or from the platform when the cache lacks them or a refresh is forced. */
interface DealsDataSource {
    suspend fun fetchNearbyDeals(lat: Double, lng: Double, forceRefresh: Boolean): Result2<List<Deal>>
    suspend fun fetchDealById(id: String, forceRefresh: Boolean): Result2<List<Deal>>
    suspend fun fetchAllDeals(forceRefresh: Boolean): Result2<List<Deal>>
    suspend fun fetchDealDetails(id: String, forceRefresh: Boolean): Result2<Deal>
}
