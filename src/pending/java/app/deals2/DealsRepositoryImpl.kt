package app.deals2

import app.fetch.CachedFetcher
import domain.DealsDataSource
import deals.Deal
import deals.DealsRepository
import deals.LocalDealsDataSource

/**
 * Each query kind gets its own CachedFetcher, so remote, fallback and save never cross between
 * kinds.
 */
class DealsRepositoryImpl(
    private val dealsRemoteDataSource: DealsRepository,
    private val dealsLocalDataSource: LocalDealsDataSource
) : DealsDataSource {

    // Each fetcher pairs a remote load with a local load and a local save for the same key.
    private val dealByIdFlow = CachedFetcher<String, List<Deal>>(
        fromRemote = { id -> dealsRemoteDataSource.getDealById(id) },
        fallback = { id -> dealsLocalDataSource.getDealById(id) },
        save = { id, deals -> dealsLocalDataSource.saveDealById(id, deals) }
    )

    /**
     * Pair equality means two calls share a key only when both doubles match exactly.
     */
    private val nearbyDealsFlow = CachedFetcher<Pair<Double, Double>, List<Deal>>(
        fromRemote = { (lat, lng) -> dealsRemoteDataSource.getNearbyDeals(lat, lng) },
        fallback = { (lat, lng) -> dealsLocalDataSource.getNearbyDeals(lat, lng) },
        save = { (lat, lng), deals -> dealsLocalDataSource.saveNearbyDeals(lat, lng, deals) }
    )

    /**
     * Unit is the only key value, so every call uses one key; save ignores it.
     */
    private val allDealsFlow = CachedFetcher<Unit, List<Deal>>(
        fromRemote = { dealsRemoteDataSource.getAllDeals() },
        fallback = { dealsLocalDataSource.getAllDeals() },
        save = { _, deals -> dealsLocalDataSource.saveAllDeals(deals) }
    )

    /**
     * Same String id as dealByIdFlow, but yields one Deal stored through saveDealDetails.
     */
    private val dealDetailsFlow = CachedFetcher<String, Deal>(
        fromRemote = { id -> dealsRemoteDataSource.getDealDetails(id) },
        fallback = { id -> dealsLocalDataSource.getDealDetails(id) },
        save = { id, deal -> dealsLocalDataSource.saveDealDetails(id, deal) }
    )

    override suspend fun fetchNearbyDeals(
        lat: Double,
        lng: Double,
        forceRefresh: Boolean
    ): List<Deal> = nearbyDealsFlow.load(lat to lng, forceRefresh)

    override suspend fun fetchDealById(id: String, forceRefresh: Boolean): List<Deal> =
        dealByIdFlow.load(id, forceRefresh)

    override suspend fun fetchAllDeals(forceRefresh: Boolean): List<Deal> =
        allDealsFlow.load(Unit, forceRefresh)

    override suspend fun fetchDealDetails(id: String, forceRefresh: Boolean): Deal =
        dealDetailsFlow.load(id, forceRefresh)
}
