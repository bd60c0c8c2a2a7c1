package deals

import app.outcome.Result2

/** The deals of the platform's deals service, for the configured banner. */
interface DealsRepository {
    suspend fun fetchDeals(): Result2<List<Deal>>
    suspend fun fetchDealsByLocation(latitude: Double, longitude: Double): Result2<List<Deal>>
    suspend fun fetchOffer(offerId: String): Result2<Deal>
    suspend fun fetchDealsByStore(storeId: String): Result2<List<Deal>>
}
