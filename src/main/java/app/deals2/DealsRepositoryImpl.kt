/*
 * Serves deal lists and single deal details by delegating each query to one of four CachedFetcher
 * instances, each built from a remote DealsRepository call, a LocalDealsDataSource lookup and a
 * LocalDealsDataSource save. The public suspend methods only turn their arguments into a fetcher
 * key and pass forceRefresh through, returning the fetcher's Result2 as it comes back.
 */
package app.deals2

import app.fetch.CachedFetcher
import app.outcome.Result2
import deals.DealsDataSource
import deals.Deal
import deals.DealsRepository
import deals.LocalDealsDataSource

class DealsRepositoryImpl(
    private val dealsRemoteDataSource: DealsRepository,
    private val dealsLocalDataSource: LocalDealsDataSource
) : DealsDataSource {

    // Each fetcher pairs a remote load with a local load and a local save for the same key.
    private val dealByIdFlow = CachedFetcher<String, List<Deal>>(
        fromRemote = { id -> dealsRemoteDataSource.fetchDealsByStore(id) },
        fallback = { id -> dealsLocalDataSource.findDealsByBannerId(id) },
        save = { id, deals -> dealsLocalDataSource.saveDealsByBannerId(id, deals) }
    )

    /**
     * The key is the pair built as lat to lng in fetchNearbyDeals, and every lambda here
     * destructures it back as (lat, lng), so both sides must keep that order.
     */
    private val nearbyDealsFlow = CachedFetcher<Pair<Double, Double>, List<Deal>>(
        fromRemote = { (lat, lng) -> dealsRemoteDataSource.fetchDealsByLocation(lat, lng) },
        fallback = { (lat, lng) -> dealsLocalDataSource.findDealsByLocation(lat, lng) },
        save = { (lat, lng), deals -> dealsLocalDataSource.saveDealsByLocation(lat, lng, deals) }
    )

    /**
     * With a Unit key there is one shared entry, so the save lambda ignores its key.
     */
    private val allDealsFlow = CachedFetcher<Unit, List<Deal>>(
        fromRemote = { dealsRemoteDataSource.fetchDeals() },
        fallback = { dealsLocalDataSource.listDeals() },
        save = { _, deals -> dealsLocalDataSource.saveDeals(deals) }
    )

    private val dealDetailsFlow = CachedFetcher<String, Deal>(
        fromRemote = { id -> dealsRemoteDataSource.fetchOffer(id) },
        fallback = { id -> dealsLocalDataSource.findDealById(id) },
        save = { id, deal -> dealsLocalDataSource.saveDealById(id, deal) }
    )

    override suspend fun fetchNearbyDeals(
        lat: Double,
        lng: Double,
        forceRefresh: Boolean
    ): Result2<List<Deal>> = nearbyDealsFlow.load(lat to lng, forceRefresh)

    /**
     * The id reaches the remote side as a store id and the local side as a banner id.
     */
    override suspend fun fetchDealById(id: String, forceRefresh: Boolean): Result2<List<Deal>> =
        dealByIdFlow.load(id, forceRefresh)

    override suspend fun fetchAllDeals(forceRefresh: Boolean): Result2<List<Deal>> =
        allDealsFlow.load(Unit, forceRefresh)

    override suspend fun fetchDealDetails(id: String, forceRefresh: Boolean): Result2<Deal> =
        dealDetailsFlow.load(id, forceRefresh)
}
