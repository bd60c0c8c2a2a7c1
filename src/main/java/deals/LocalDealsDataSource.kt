/*
 * Holds deals in memory four ways: one whole list, single deals by id, lists per banner id and
 * lists per coordinate pair. Every read and write returns a Result2, except clear, whose outcome
 * can't be checked.
 */
package deals

import app.outcome.Result2

/** Deals kept in memory: all of them, by id, by store and by location. */
interface LocalDealsDataSource {
    suspend fun listDeals(): Result2<List<Deal>>
    suspend fun saveDeals(deals: List<Deal>): Result2<Unit>
    suspend fun clear()
    suspend fun saveDealById(dealId: String, deal: Deal): Result2<Unit>
    suspend fun findDealById(dealId: String): Result2<Deal>
    suspend fun saveDealsByBannerId(bannerId: String, bannerDeals: List<Deal>): Result2<Unit>
    suspend fun findDealsByBannerId(bannerId: String): Result2<List<Deal>>
    suspend fun findDealsByLocation(latitude: Double, longitude: Double): Result2<List<Deal>>
    suspend fun saveDealsByLocation(latitude: Double, longitude: Double, deals: List<Deal>): Result2<Unit>
}
