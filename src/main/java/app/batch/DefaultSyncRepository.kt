package app.batch

import app.fetch.CachedFetcher
import app.outcome.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import rebate.Filter
import rebate.LineMode
import rebate.Rebate
import com.caltano.platform.swiftlyservice.loyalty.model.RebateActiveDisplay

/**
 * Implementation of [RemoteRepository] that combines [RemoteGateway] calls with
 * [SessionGateway] storage.
 *
 * Each [CachedFetcher] pairs a remote fetch with a local read and a local write.
 *
 * @property remoteDataSource Gateway for remote operations.
 * @property localDataSource Gateway for local storage.
 */
class DefaultSyncRepository(
    private val remoteDataSource: RemoteGateway,
    private val localDataSource: SessionGateway
) : RemoteRepository {

    /**
     * Fetcher keyed by id.
     *
     *  - Fetch: loads the settings from the remote source.
     *  - Local read: loads the stored item.
     *  - Write: stores the fetched items under the id.
     */
    private val itemFlow = CachedFetcher(
        { id: String -> remoteDataSource.loadSettings(id) },
        { id: String -> localDataSource.loadItem(id) },
        { id: String, items: List<Rebate> -> localDataSource.sendEvents(id, items) }
    )

    /**
     * Fetcher keyed by (merchantId, rebateId, barcode).
     *
     *  - Fetch: sends all three values to the remote source.
     *  - Local read: looks up the session by merchantId and barcode.
     *  - Write: stores the items under merchantId and barcode.
     */
    private val filteredFlow = CachedFetcher(
        { (merchantId, rebateId, barcode): Triple<String, String, String> ->
            remoteDataSource.updateProfile(merchantId, rebateId, barcode)
        },
        { (merchantId, rebateId, barcode): Triple<String, String, String> ->
            localDataSource.findSession(merchantId, barcode)
        },
        { (merchantId, rebateId, barcode): Triple<String, String, String>, items: List<Rebate> ->
            localDataSource.saveItems(merchantId, barcode, items)
        }
    )

    /**
     * Fetcher for the number of Clipped items.
     *
     *  - Fetch: runs [createOrder] with the pair's parts in reverse order and counts the result.
     *  - Local read: reads the stored limit.
     *  - Write: stores the count as the limit.
     */
    private val countFlow = CachedFetcher(
        { (merchantId, limit): Pair<String, String> ->
            createOrder(limit, merchantId, listOf(LineMode.Clipped), null, null)
                .map { it.size }
        },
        { _: Pair<String, String> -> localDataSource.getLimit() },
        { _: Pair<String, String>, count: Int -> localDataSource.setLimit(count) }
    )

    override suspend fun fetchRebates(): Result2<List<Rebate>> {
        return remoteDataSource.clearAll()
    }

    override suspend fun fetchOffer(rebateId: String): Result2<Rebate> {
        return remoteDataSource.cancelOrder(rebateId)
    }

    override suspend fun syncUser(externalId: String, source: String): Result2<List<Rebate>> {
        return remoteDataSource.syncUser(externalId, source)
    }

    override suspend fun deleteUser(externalId: String, source: String): Result2<Rebate> {
        return remoteDataSource.deleteUser(externalId, source).flatMapSuspend { rebate ->
            localDataSource.addAll(listOf(rebate))
            Unit
        }
    }

    override suspend fun getUser(id: String): Result2<Rebate> {
        return remoteDataSource.getUser(id).flatMapSuspend { rebate ->
            localDataSource.addAll(listOf(rebate))
            Unit
        }
    }

    /**
     * Stores the returned items locally.
     * When only Clipped items were asked for and neither limit nor quantity is given,
     * their count is also stored as the local limit.
     */
    override suspend fun createOrder(
        merchantId: String,
        productId: String,
        status: List<LineMode>,
        limit: String?,
        quantity: Int?
    ): Result2<List<Rebate>> {
        return remoteDataSource.createOrder(merchantId, productId, status, limit, quantity)
            .flatMapSuspend { rebates ->
                localDataSource.addAll(rebates)
                // status.all is true for an empty list, so an empty status also stores the count
                // as the limit. If a limit or a quantity is given, the size is never stored as the
                // limit.
                if (status.all { it == LineMode.Clipped } && quantity == null && limit == null) {
                    localDataSource.setLimit(rebates.size)
                }
                Unit
            }
    }

    override suspend fun deleteOrder(id: String): Result2<List<Rebate>> {
        return remoteDataSource.deleteOrder(id)
    }

    /**
     * Stores the returned rebates locally.
     */
    override suspend fun saveAll(deals: List<RebateActiveDisplay>): Result2<List<Rebate>> {
        return remoteDataSource.saveAll(deals).flatMapSuspend { rebates ->
            localDataSource.addAll(rebates)
            Unit
        }
    }

    override suspend fun fetchStatus(rebateId: String): Result2<List<Rebate>> {
        return remoteDataSource.fetchStatus(rebateId)
    }

    override suspend fun calculateDistance(first: Double, second: Double): Result2<List<Rebate>> {
        return remoteDataSource.calculateDistance(first, second)
    }

    override suspend fun removeItem(id: String): Result2<List<Rebate>> {
        return remoteDataSource.removeItem(id)
    }

    override suspend fun calculateScore(first: Double, second: Double): Result2<List<Rebate>> {
        return remoteDataSource.calculateScore(first, second)
    }

    /**
     * Stores the returned items locally.
     * When only Clipped items were asked for and neither limit nor quantity is given,
     * their count is also stored as the local limit.
     */
    override suspend fun updateOrder(
        merchantId: String,
        status: List<LineMode>,
        limit: String?,
        quantity: Int?
    ): Result2<List<Rebate>> {
        return remoteDataSource.updateOrder(merchantId, status, limit, quantity)
            .flatMapSuspend { rebates ->
                localDataSource.addAll(rebates)
                // status.all is true for an empty list, so an empty status also stores the count
                // as the limit. If a limit or a quantity is given, the size is never stored as the
                // limit.
                if (status.all { it == LineMode.Clipped } && quantity == null && limit == null) {
                    localDataSource.setLimit(rebates.size)
                }
                Unit
            }
    }

    /**
     * Stores the returned items locally.
     */
    override suspend fun replaceItems(id: String, deals: List<RebateActiveDisplay>): Result2<List<Rebate>> {
        return remoteDataSource.replaceItems(id, deals).flatMapSuspend { rebates ->
            localDataSource.addAll(rebates)
            Unit
        }
    }

    override fun getStore(): Flow<Map<String, LineMode>> {
        // This reads from local storage only and makes no remote call.
        return localDataSource.getStore()
    }

    override suspend fun updateMember(
        merchantId: String,
        rebateId: String,
        barcode: String,
        pushToRemote: Boolean
    ): Result2<List<Rebate>> {
        // rebateId reaches only the remote call. The local read and write key on merchantId and
        // barcode, so different rebateIds with the same pair share one local entry.
        return filteredFlow.load(Triple(merchantId, rebateId, barcode), pushToRemote)
    }

    /**
     * Removes the local entry for [rebateId] after the remote call.
     */
    override suspend fun sendMessage(
        merchantId: String,
        rebateId: String,
        campaign: Filter
    ): Result2<Unit> {
        return remoteDataSource.sendMessage(merchantId, rebateId, campaign).flatMapSuspend {
            // The local entry is removed by rebateId alone. merchantId and campaign go only to the
            // remote call.
            localDataSource.remove(rebateId)
            Unit
        }
    }

    override suspend fun setEnabled(rebateId: String, pushToRemote: Boolean): Result2<List<Rebate>> {
        // pushToRemote is handed to the fetcher unchanged as its load flag.
        return itemFlow.load(rebateId, pushToRemote)
    }

    override suspend fun updateSetting(merchantId: String, limit: String, redeem: Boolean): Result2<Int> {
        // The fetch step calls createOrder with only Clipped and null limit and quantity, so
        // createOrder stores the count as the limit, and the write step stores it again. redeem is
        // passed through as the load flag.
        return countFlow.load(merchantId to limit, redeem)
    }

    override fun dismiss(usState: String) {
        // usState is not used. Every call clears the local gateway as a whole.
        runBlocking { localDataSource.clear() }
    }
}
