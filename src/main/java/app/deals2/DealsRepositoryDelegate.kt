/*
 * Satisfies the DealsInteractor contract by mapping each of its four suspend fetches onto a
 * DealsDataSource method, renaming parameters on the way. The only state is the injected data
 * source, and calls need no particular order.
 */
package app.deals2

import app.outcome.Result2
import deals.Deal
import deals.DealsDataSource
import deals.DealsInteractor

/**
 * Forwards every call unchanged to dataSource and returns its result as is.
 */
class DealsRepositoryDelegate(
    private val dataSource: DealsDataSource
) : DealsInteractor {

    override suspend fun fetchDealsByBounds(
        latitude: Double,
        longitude: Double,
        forceRefresh: Boolean
    ): Result2<List<Deal>> {
        // latitude and longitude become the lat and lng arguments, and forceRefresh passes
        // through.
        return dataSource.fetchNearbyDeals(
            lat = latitude,
            lng = longitude,
            forceRefresh = forceRefresh
        )
    }

    override suspend fun fetchDealsByStore(
        storeId: String,
        forceRefresh: Boolean
    ): Result2<List<Deal>> {
        return dataSource.fetchDealById(
            id = storeId,
            forceRefresh = forceRefresh
        )
    }

    override suspend fun fetchAllDeals(forceRefresh: Boolean): Result2<List<Deal>> {
        return dataSource.fetchAllDeals(forceRefresh = forceRefresh)
    }

    override suspend fun fetchDeal(
        dealId: String,
        forceRefresh: Boolean
    ): Result2<Deal> {
        // dealId becomes the id argument, and the result is one Deal rather than a list.
        return dataSource.fetchDealDetails(
            id = dealId,
            forceRefresh = forceRefresh
        )
    }
}
