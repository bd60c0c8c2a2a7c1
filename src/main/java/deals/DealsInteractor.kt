/*
 * Four deal queries for the screens, each answered as a Result2: every deal, those near a point,
 * one store's deals, and a single deal by id.
 */
package deals

import app.outcome.Result2

/** What the deals screens ask for. */
interface DealsInteractor {
    suspend fun fetchAllDeals(forceRefresh: Boolean): Result2<List<Deal>>
    suspend fun fetchDealsByBounds(latitude: Double, longitude: Double, forceRefresh: Boolean): Result2<List<Deal>>
    suspend fun fetchDealsByStore(storeId: String, forceRefresh: Boolean): Result2<List<Deal>>
    suspend fun fetchDeal(dealId: String, forceRefresh: Boolean): Result2<Deal>
}
