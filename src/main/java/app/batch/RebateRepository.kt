package app.batch

import app.outcome.Result2
import com.caltano.platform.framework.batcher.ShareStrategy
import kotlinx.coroutines.flow.Flow
import com.caltano.platform.swiftlyservice.loyalty.model.RebateActiveDisplay
import rebate.Filter
import rebate.LineMode
import rebate.Rebate

/**
 * The rebates as the screens reach them (implemented by RebatesViewModel). Every method but
 * getStore, isVisible and setVisible suspends.
 */
interface RebateRepository {
    /** The shopper's redeemed CPG (bonus) offers; none for an anonymous shopper. */
    suspend fun clearCache(): Result2<List<Rebate>>

    suspend fun fetchAccount(usState: String): Result2<List<Rebate>>

    suspend fun fetchItems(items: List<RebateActiveDisplay>): Result2<List<*>>

    suspend fun fetchDetails(usState: String): Result2<List<Rebate>>

    suspend fun fetchItem(rebateId: String): Result2<Rebate>

    suspend fun fetchNearby(latitude: Double, longitude: Double): Result2<List<Rebate>>

    suspend fun fetchOffer(storeId: String): Result2<Rebate>

    suspend fun fetchRange(latitude: Double, longitude: Double): Result2<List<Rebate>>

    suspend fun fetchRebates(): Result2<List<Rebate>>

    suspend fun fetchRebates(
        states: List<LineMode>,
        category: String?,
        limit: Int?,
        storeId: String?,
        isReloading: Boolean,
        batchMode: ShareStrategy? = null,
    ): Result2<List<Rebate>>

    /** The clip state of each rebate seen, by rebate id. */
    fun getStore(): Flow<Map<String, LineMode>>

    fun isVisible(): Boolean

    suspend fun setActive(active: Boolean): Result2<Int>

    suspend fun loadProfile(): Any?

    fun setVisible(visible: Boolean)

    suspend fun submitRequest(rebateId: String, filter: Filter): Result2<Unit>

    suspend fun updateAccount(productId: String, isReloading: Boolean): Result2<List<Rebate>>
}
